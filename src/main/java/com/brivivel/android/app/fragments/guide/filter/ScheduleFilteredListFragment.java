/*
 * Shows the sessions of one schedule feature as a filterable list by filling in the hooks of
 * BaseFilteredListFragment. observeMetadata looks the feature up by featureId in the application
 * config, loadItems flattens its days into sessions, and filterItem hands each session to
 * ScheduleFilterData.check. Track filtering is offered only when the feature's multiTrack setting
 * is on and the sessions use more than one of its tracks; the filter screen receives copies of the
 * sessions and of those unique tracks. The adapter is built in onCreate, so onViewCreated and
 * setItemsToAdapter rely on onCreate having run first.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.brivivel.android.app.adapters.guide.schedule.SessionsRecyclerAdapter;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

public class ScheduleFilteredListFragment
        extends BaseFilteredListFragment<ScheduleFiltersFragment.ScheduleFilterData,
                                         Session, ScheduleFeature>
implements Injectable {

    /**
     * Filled from the required paramFeatureID argument by
     * ScheduleFilteredListFragmentBuilder.injectArguments, and used by observeMetadata to find the
     * feature.
     */
    String featureId;

    @Inject
    SessionReminderController mSessionReminderController;

    /**
     * Starts as an empty filter, which lets every session through; injectArguments replaces it
     * only when a filterData argument was given.
     */
    ScheduleFiltersFragment.ScheduleFilterData filterData = new ScheduleFiltersFragment.ScheduleFilterData();

    private SessionsRecyclerAdapter mAdapter;

    public ScheduleFilteredListFragment() {
    }

    @Override
    protected ScheduleFiltersFragment.ScheduleFilterData getFilter() {
        return getScheduleFilterData();
    }

    protected ScheduleFiltersFragment.ScheduleFilterData getScheduleFilterData() {
        return filterData;
    }

    @Override
    protected Observable<ScheduleFeature> observeMetadata() {
        // A missing feature throws inside map, so the stream ends with an error instead of
        // emitting null; the cast assumes the feature with that id is a ScheduleFeature.
        return getBaseActivity().getHoustonProvider().getApplicationConfig()
                .map((AppStageConfig cfg) -> {
                    ScheduleFeature feature = (ScheduleFeature) cfg.data.getFeatureById(featureId);
                    if (feature == null) {
                        throw new IllegalStateException("Feature not found");
                    }
                    return feature;
                });
    }

    @Override
    protected Observable<Session> loadItems(final ScheduleFeature scheduleFeature) {
        // Each day's session list becomes one stream of sessions, so filtering works across all
        // days at once.
        return Observable.from(scheduleFeature.days)
                .flatMap((Day day) -> Observable.from(day.sessions));
    }

    @Override
    protected boolean filterItem(final Session session, final ScheduleFiltersFragment.ScheduleFilterData filter) {
        return filter.check(session);
    }

    @Override
    protected void setItemsToAdapter(final List<Session> filteredItems) {
        mAdapter.setItems(filteredItems);
    }

    @Override
    protected BaseFilterFragment getFilterFragment(final List<Session> items, final ScheduleFeature metadata) {
        // The current filter value becomes the filter screen's starting selection; both lists are
        // passed as new ArrayLists because the builder stores ArrayLists in the arguments Bundle.
        return new ScheduleFiltersFragmentBuilder(new ArrayList<>(items),
                new ArrayList<>(getUniqueTracks(items, metadata)),
                filterSubject.getValue()).build();
    }

    @Override
    protected boolean isFilterEnabled(final List<Session> scheduleItems, final ScheduleFeature metadata) {
        // Needs at least two distinct known tracks: with multiTrack on but every session on track
        // "a", the unique list has size 1 and the filter stays off.
        return isFilterAllowed(metadata) && getUniqueTracks(scheduleItems, metadata).size() > 1;
    }

    @Override
    protected boolean isFilterAllowed(final ScheduleFeature scheduleFeature) {
        // Reads settings.multiTrack, with false as the fallback value given to Utils.nullSafe.
        return Utils.nullSafe(() -> scheduleFeature.settings.multiTrack, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Created here rather than in onViewCreated, so setItemsToAdapter has an adapter even
        // before the view is attached to it.
        mAdapter = new SessionsRecyclerAdapter(getActivity(),
                mSessionReminderController);
        mAdapter.setShowDayHeaders(true);

        mAdapter.setSessionClickListener(
                (session, position) -> {
                    // Opens the session detail screen by the session's id and also passes the
                    // session itself as the initial data.
                    getBaseActivity().switchContent(
                            new SessionFragmentBuilder(session.id)
                                    .initialSession(session)
                                    .build());
                });

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                v -> v != 0));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Make sure that the filter menu option is always shown.
        inflater.inflate(R.menu.filter_settings, menu);
        menu.findItem(R.id.menu_filter).setVisible(true);
    }

    /**
     * Collects each track at most once, in the order first met across the sessions, keeps only
     * tracks whose id the feature lists (or "id_none"), then sorts them. Example: feature tracks a
     * and b, sessions with track ids [a] and [a, c] give just a, because c is not in the feature.
     */
    private ArrayList<Track> getUniqueTracks(final List<Session> scheduleItems,
                                             final ScheduleFeature scheduleFeature) {
        // Map tracks by ID.
        Map<String, Track> tracksMap = new HashMap<>(scheduleFeature.tracks.size());
        for (Track track : scheduleFeature.tracks) {
            tracksMap.put(track.id, track);
        }
        // This extra key lets a session track whose id is "id_none" pass the containsKey check
        // below.
        tracksMap.put("id_none", Track.none(getBaseActivity()));

        // Gather the unique tracks of the sessions that are also present in the feature's tracks.
        // Keep every track only once.
        ArrayList<Track> tracks = new ArrayList<>();
        Set<String> alreadyHaveTrack = new HashSet<>();
        for (Session session : scheduleItems) {
            for(Track sessionTrack : session.getTrackList(getBaseActivity())) {
                String sessionTrackId = sessionTrack.id;
                if (!alreadyHaveTrack.contains(sessionTrackId) &&
                        tracksMap.containsKey(sessionTrackId)) {
                    alreadyHaveTrack.add(sessionTrackId);
                    tracks.add(sessionTrack);
                }
            }
        }
        // ScheduleFeature.TRACKS_SORT_FUNC is adapted to a Comparator by the method reference.
        Collections.sort(tracks, ScheduleFeature.TRACKS_SORT_FUNC::call);

        return tracks;
    }
}
