/*
 * Lists tracks as checkable filter rows, each showing the track's title and, for a real track, a
 * circle in the track's color. The "id_all" entry is used as the header, and filtering is keyed on
 * track id.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.CheckableFilterAdapter;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.pro_show.R;

import java.util.Set;

public class TracksAdapter extends CheckableFilterAdapter<Track, TracksAdapter$TrackViewHolder> {

    @Override
    public TracksAdapter$TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TracksAdapter$TrackViewHolder(LayoutInflater.from(context).inflate(
                R.layout.adapter_item_track, parent, false));
    }

    @Override
    public void onBindViewHolder(TracksAdapter$TrackViewHolder holder, int position) {
        // Runs the base class binding first, then adds the track-specific title and color circle.
        super.onBindViewHolder(holder, position);

        final Track track = getItem(position);
        holder.setText(track.title);

        // "id_all" removes the circle and its space. "id_none" hides it but keeps its space, so
        // its title lines up with the real tracks.
        if ("id_all".equals(track.id)) {
            holder.tracksView.setVisibility(View.GONE);
        } else if ("id_none".equals(track.id)) {
            holder.tracksView.setVisibility(View.INVISIBLE);
        } else {
            holder.tracksView.setVisibility(View.VISIBLE);
            // A single color is passed, so each track's circle shows one color.
            holder.tracksView.setTrackColors(new int[]{track.parseColor()});
        }
    }

    public TracksAdapter(final Context context, final Set<String> selectedIds) {
        super(context, selectedIds);
    }

    @Override
    protected String getFilterKey(final Track item) {
        // Filter keys are track ids, and they are compared with the selectedIds passed to the
        // constructor.
        return item.id;
    }

    @Override
    protected boolean isHeader(final Track item) {
        // Only the "id_all" item counts as the header.
        return "id_all".equals(item.id);
    }
}
