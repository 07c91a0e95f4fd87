/*
 * Shows the sessions of one day of a schedule feature as a list, with a placeholder when that day
 * has none. The view injector supplies the two views, and the inject adapter supplies the reminder
 * controller. onCreate builds the adapter, and onViewCreated loads the application config, finds
 * the day, sorts its items and hands them to the adapter. Scroll directions from the list are
 * republished through a subject for containers that follow the scroll.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.brivivel.android.app.adapters.guide.schedule.SessionsRecyclerAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.ScrollableContainer;
import com.brivivel.android.app.utils.ScrollableContainer$Direction;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ScrollPercentageRecyclerView;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.subjects.PublishSubject;

public class DayFragment extends BaseAppFragment implements Injectable, ScrollableContainer {

    ScrollPercentageRecyclerView recyclerView;

    View noContentView;

    /**
     * featureId and dayId must be set before onViewCreated, which uses them to find the day to
     * show.
     */
    String featureId;

    String dayId;

    int dayIndex;

    /**
     * Must be injected before onCreate, because the adapter is built with it there.
     */
    @Inject
    SessionReminderController mSessionReminderController;

    private SessionsRecyclerAdapter mSessionsAdapter;

    /**
     * Stays 1f, since nothing in this class changes it.
     */
    private float progress = 1f;

    /**
     * Created once per fragment, so it outlives view recreation: each onViewCreated attaches a new
     * scroll listener that feeds this same subject.
     */
    private final PublishSubject<ScrollableContainer$Direction> scrollSubject = PublishSubject.create();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionsAdapter = new SessionsRecyclerAdapter(getActivity(), mSessionReminderController);
        // Tapping a session replaces the content with a SessionFragment built from that session's
        // id.
        mSessionsAdapter.setSessionClickListener((session, adapterPosition) -> {
            getBaseActivity().switchContent(new SessionFragmentBuilder(session.id).build());
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copies the fields into final locals, so the mapping lambda captures fixed values.
        final String featureId = this.featureId;
        final String dayId = this.dayId;

        final LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mSessionsAdapter);
        recyclerView.addItemDecoration(
                new TwoWayDividerDecoration(
                        getResources().getDrawable(R.drawable.divider_guide_section_header),
                        getResources().getDrawable(R.drawable.divider_session_list),
                        LinearLayoutManager.VERTICAL
                )
        );

        final Observable<List> configObs =
                getBaseActivity()
                        .getHoustonProvider()
                        .getApplicationConfig()
                        .map(applicationConfig -> {
                            final ScheduleFeature scheduleFeature =
                                    (ScheduleFeature) applicationConfig.data.getFeatureById(featureId);
                            // The loop does not stop early, so if several days share the id, the
                            // last match is the one shown.
                            Day day = null;
                            for (Day d : scheduleFeature.days) {
                                if (d.id.equals(dayId)) {
                                    day = d;
                                }
                            }
                            final List items = day.getItems();
                            // sort by priority first
                            Collections.sort(items, new DataUtils.PriorityComparator());
                            // sort by start time next, so items with the same start time stay in priority order
                            Collections.sort(items, Utils.compareBy(item -> ((Session) item).startTime));
                            return items;
                        });

        // bindFragment ties the config stream to this fragment, so results are not delivered to it
        // outside its lifecycle.
        final Observable<List> dayObs =
                AppObservable.bindFragment(this, configObs);

        addOnDestroyViewSubscription(
                dayObs.subscribe(sessions -> {
                    // A null result counts as empty. For example, an empty list makes the
                    // placeholder visible and hides the list, while a list of three sessions does
                    // the reverse. The adapter receives the list in either case.
                    if (sessions == null || sessions.isEmpty()) {
                        noContentView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        noContentView.setVisibility(View.GONE);
                    }
                    mSessionsAdapter.setItems(sessions);
                })
        );

        // Each scroll event from the list is pushed into scrollSubject, which getScrollObservable
        // exposes.
        Utils.bindScrollListener(getActivity(), scrollSubject::onNext, recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completing the subject tells every subscriber to the scroll stream that no more
        // directions will come.
        scrollSubject.onCompleted();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the controller first, then makes the adapter rebind every row so the rows
        // reflect the refreshed controller.
        mSessionReminderController.updateSessions();
        mSessionsAdapter.notifyDataSetChanged();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public Observable<ScrollableContainer$Direction> getScrollObservable() {
        // asObservable hides the subject, so callers can only listen and cannot push directions.
        return scrollSubject.asObservable();
    }

    @Override
    public Scrollable getScrollable() {
        // Returns null before the views are injected or after reset.
        return recyclerView;
    }
}
