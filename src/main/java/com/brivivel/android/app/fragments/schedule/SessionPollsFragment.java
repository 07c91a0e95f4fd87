package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.timeline.SessionPollsAdapter;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

/**
 * The open quick polls of one session, answered in place like on the timeline. Pull-to-refresh and
 * a vote both reload them.
 */
public class SessionPollsFragment extends BaseAppFragment implements SocialAdapterContainer, Injectable {

    private static final String PARAM_SESSION_ID = "SessionPollsFragment.PARAM_SESSION_ID";

    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    View noContentView;

    private SessionPollsAdapter mAdapter;

    /**
     * Each value loads the polls again; the first one loads them when the view is created.
     */
    private final BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);

    public static SessionPollsFragment newInstance(String sessionId) {
        Bundle args = new Bundle();
        args.putString(PARAM_SESSION_ID, sessionId);

        SessionPollsFragment fragment = new SessionPollsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_session_polls;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.polls);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter injects itself from the activity's graph, so it is built once attached.
        mAdapter = new SessionPollsAdapter(this);

        // The poll rows report votes with the viewer's attendee id.
        addOnDestroySubscription(mReactiveDataFacade.getMyAttendeeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> mAdapter.setMyAttendeeId(attendee != null ? attendee.id : null),
                        error -> Timber.e(error, "my attendee error")));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(mAdapter);
        listView.setEmptyView(noContentView);

        swipeRefreshLayout.setOnRefreshListener(() -> updates.onNext(null));
        addOnDestroyViewSubscription(mAdapter.getUpdatesRequests().subscribe(v -> updates.onNext(null)));

        final String sessionId = getArguments().getString(PARAM_SESSION_ID);
        // A failed load is reported and ends only that load, so a later refresh tries again.
        addOnDestroyViewSubscription(updates
                .switchMap(v -> mSocialProvider.pollsForSession(sessionId)
                        .map(response -> openPolls(response.items))
                        .materialize())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> {
                    if (notification.isOnNext()) {
                        mAdapter.swap(notification.getValue());
                    } else if (notification.isOnError()) {
                        Utils.userError(getActivity(), notification.getThrowable(),
                                getString(R.string.network_error), "session polls loading error");
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }));
    }

    /**
     * Same rule as the polls count of SessionFragment: a poll shows when it is not hidden (a null
     * hidden entry counts as visible) and its status is exactly "open".
     */
    private static List<QuickPollTimeLineItem> openPolls(List<QuickPollTimeLineItem> polls) {
        List<QuickPollTimeLineItem> open = new ArrayList<>();
        if (polls != null) {
            for (QuickPollTimeLineItem item : polls) {
                if (!(item.entry.hidden != null && item.entry.hidden.status) && "open".equals(item.entry.status)) {
                    open.add(item);
                }
            }
        }
        return open;
    }

    @Override
    public void disableSwipeToRefresh(boolean disable) {
        swipeRefreshLayout.setEnabled(!disable);
    }
}
