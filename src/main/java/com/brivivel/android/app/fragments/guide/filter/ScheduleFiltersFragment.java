/*
 * Track picker screen for the schedule filter. ScheduleFilterData keeps the selected track ids in
 * a Parcelable set and decides with check whether a session passes. The tracks, sessions and
 * filterData fields come from the arguments via ScheduleFiltersFragmentBuilder.injectArguments;
 * setupViews lists an "all" entry before the given tracks, onTrackClick toggles ids in place and
 * keeps "id_all" in step, and getResultCount counts the sessions that the current selection lets
 * through.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.TracksAdapter;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ScheduleFiltersFragment extends BaseFilterFragment {

    RecyclerView mRecyclerView;

    ArrayList<Track> tracks;

    ArrayList<Session> sessions;

    ScheduleFilterData filterData;

    private TracksAdapter mTracksAdapter;

    public ScheduleFiltersFragment() {
    }

    public static class ScheduleFilterData implements FilterData {

        public static final Parcelable.Creator<ScheduleFilterData> CREATOR = new Parcelable.Creator<ScheduleFilterData>() {
            public ScheduleFilterData createFromParcel(Parcel source) {
                ScheduleFilterData target = new ScheduleFilterData();
                ScheduleFilterDataParcelablePlease.readFromParcel(target, source);
                return target;
            }

            public ScheduleFilterData[] newArray(int size) {
                return new ScheduleFilterData[size];
            }
        };

        /**
         * Holds selected track ids, including the special ids "id_none" and "id_all" that
         * onTrackClick and check test for.
         */
        public Set<String> filteredTracks = new HashSet<>();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ScheduleFilterDataParcelablePlease.writeToParcel(this, dest, flags);
        }

        @Override
        public boolean isEmpty() {
            return filteredTracks.isEmpty();
        }

        @Override
        public void clear() {
            filteredTracks.clear();
        }

        /**
         * An empty selection passes everything. Otherwise a session passes if one of its track ids
         * is selected; a session without tracks passes only when "id_none" is selected. Example:
         * selection {"id_none"} passes a trackless session but rejects one with tracks [a].
         */
        public boolean check(Session session) {
            if (isEmpty()) {
                return true;
            } else if (session.hasTracks() || !filteredTracks.contains("id_none")) {
                for(String track : session.track) {
                    if (filteredTracks.contains(track)) {
                        return true;
                    }
                }
            } else {
                return true;
            }
            return false;
        }
    }

    @Override
    protected FilterData getFilterData() {
        return getScheduleFilterData();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list), false, 1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }

    protected ScheduleFilterData getScheduleFilterData() {
        return filterData;
    }

    @Override
    protected void setupViews() {
        mRecyclerView.setVisibility(View.VISIBLE);

        // The adapter is given filterData.filteredTracks, and onTrackClick then changes that set
        // in place before notifyDataSetChanged.
        mTracksAdapter = new TracksAdapter(getActivity(), filterData.filteredTracks);
        mRecyclerView.setAdapter(mTracksAdapter);

        // With no tracks no click listener is set and only an alert is shown, so nothing can be
        // selected.
        if (tracks != null && !tracks.isEmpty()) {
            Track track = Track.all(getActivity());
            // Copied into a new list so the "all" entry is added at index 0 without changing the
            // tracks field.
            List<Track> allTracks = new LinkedList<>(tracks);
            allTracks.add(0, track);
            mTracksAdapter.setOnItemClickListener(item -> onTrackClick(item));
            mTracksAdapter.swap(allTracks);
        } else {
            Utils.showAlert(getActivity(), getString(R.string.empty));
        }
    }

    @Override
    protected int getResultCount() {
        int count = 0;
        // Requires sessions to have been set from the allSessions argument.
        for (Session session : sessions) {
            if (filterData.check(session)) {
                count++;
            }
        }
        return count;
    }

    public void onTrackClick(Track track) {
        final boolean added = !filterData.filteredTracks.contains(track.id);
        if (added) {
            filterData.filteredTracks.add(track.id);
        } else {
            filterData.filteredTracks.remove(track.id);
        }

        // These are the adapter's items, so the count includes the "all" entry at index 0.
        final List<Track> tracks = mTracksAdapter.getItems();
        // Turning "all" on adds every listed id, "id_all" included; turning it off clears the
        // whole selection.
        if (track.id.equals("id_all")) {
            if (added) {
                for (Track pickerTrack : tracks) {
                    filterData.filteredTracks.add(pickerTrack.id);
                }
            } else {
                filterData.clear();
            }
        } else if (filterData.filteredTracks.size() == tracks.size() - 1 && !filterData.filteredTracks.contains("id_all")) {
            filterData.filteredTracks.add("id_all");
        } else {
            filterData.filteredTracks.remove("id_all");
        }
        mTracksAdapter.notifyDataSetChanged();
        updateApplyButton();
    }
}
