package com.brivivel.android.app.adapters;

import android.view.View;

import com.brivivel.android.app.adapters.base.FilterViewHolder;
import com.brivivel.android.app.widget.TracksView;

/**
 * Filter row that also shows the track's colour. The base constructor injects tracksView along
 * with the inherited views.
 */
public class TracksAdapter$TrackViewHolder extends FilterViewHolder {

    TracksView tracksView;

    public TracksAdapter$TrackViewHolder(View itemView) {
        super(itemView);
    }
}
