/*
 * Shows a personal schedule: the sessions of one schedule feature whose ids belong to non-hidden
 * schedule briefcases, sorted by start time, or an empty view when there are none. onCreate builds
 * the adapter once, with the injected reminder controller and a click handler that opens a session
 * screen. onViewCreated sets up the list and subscribes to a stream that pairs each briefcase
 * update with the application config. It then filters the feature's sessions by that id set and
 * updates the views on the main thread. The subscription is registered to end when the view is
 * destroyed.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.OperatorToObservableSet;
import com.brivivel.android.app.widget.BottomItemDividerDecoration;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

public class MyScheduleFragment extends BaseAppFragment implements Injectable {

    String featureId;

    RecyclerView recyclerView;

    View emptyView;

    @Inject
    SessionReminderController mSessionReminderController;

    private PersonalScheduleAdapter adapter;

    public static MyScheduleFragment newInstance(String featureId) {
        return new MyScheduleFragmentBuilder(featureId).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_schedule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSessionReminderController must already be injected here, because the adapter receives
        // it at construction.
        adapter = new PersonalScheduleAdapter(getActivity(), mSessionReminderController);
        // The clicked session is passed both by id and as initialSession, which
        // SessionFragmentBuilder.injectArguments later restores into the new fragment's session
        // field.
        adapter.setSessionClickListener((session, position) ->
                getBaseActivity().switchContent(new SessionFragmentBuilder(session.id)
                        .initialSession(session)
                        .build()
                )
        );
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        mSessionReminderController.updateSessions();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable decoration = getResources().getDrawable(R.drawable.divider_light);
        recyclerView.addItemDecoration(new BottomItemDividerDecoration(decoration));
        recyclerView.setAdapter(adapter);
        // The lambdas below read this local copy of featureId, and it is used when the config
        // arrives on the io scheduler.
        final String id = featureId;

        // Sessions of this schedule feature whose ids are in the visible schedule briefcases
        Observable<List<Session>> sessionObservable = getBaseActivity()
                .getBriefcaseHelper()
                .getBriefcaseObservable()
                .flatMap(briefcases -> {
                    // Each briefcase emission is reduced to the item ids of visible schedule
                    // briefcases; for example, visible briefcase A with item s1 and hidden B with
                    // item s2 yield a set holding only s1.
                    return Observable.from(briefcases)
                            .ofType(ScheduleBriefcase.class)
                            .filter(briefcase -> !briefcase.isBriefcaseHidden())
                            .map(briefcase -> briefcase.getItemId())
                            .lift(OperatorToObservableSet.instance());

                })
                .zipWith(getBaseActivity()
                                .getHoustonProvider()
                                .getApplicationConfig()
                                .subscribeOn(Schedulers.io()),
                        (sessionIdSet, config) -> {
                            // zipWith pairs id sets and config emissions in order, one with one,
                            // and the config is fetched on the io scheduler; this lambda returns
                            // an Observable of the matching list, which the identity flatMap then
                            // flattens.
                            ScheduleFeature feature =
                                    (ScheduleFeature) config.data.getFeatureById(id);
                            // A null days field becomes empty and gives an empty list; for
                            // example, days [d1: s1, s3] and [d2: s2] with id set {s1, s2} give
                            // [s1, s2].
                            return Observable.from(Utils.emptyIfNull(feature.days))
                                    .flatMap(day1 -> Observable.from(day1.sessions))
                                    .filter(s -> sessionIdSet.contains(s.id))
                                    .toList();
                        })
                .flatMap(UtilityFunctions.identity());

        // observeOn moves delivery to the main thread because the handler changes view visibility
        // and the adapter.
        addOnDestroyViewSubscription(sessionObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessions -> {
                    // The adapter is also cleared so that items from an earlier emission do not
                    // stay in the hidden list.
                    if (sessions.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.setItems(Collections.emptyList());
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // This sorts the emitted list in place, ascending by the natural order of
                        // startTime.
                        Collections.sort(sessions, (lhs, rhs) ->
                                lhs.startTime.compareTo(rhs.startTime));
                        adapter.setItems(sessions);
                    }
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getToolbar().setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha);
    }

    @Override
    public String getTitle(Context context) {
        // The title comes from a string resource of the given context, not from this fragment's
        // own resources.
        return context.getString(R.string.my_schedule);
    }

}
