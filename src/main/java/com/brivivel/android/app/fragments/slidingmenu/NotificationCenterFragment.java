package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.adapters.NotificationsAdapter;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The user's notifications (likes, replies and mentions of his content, and announcements), one
 * group per event. A group can be cleared from its header; tapping a story opens the post or
 * photo it is about.
 */
public class NotificationCenterFragment extends BaseAppFragment implements Injectable {

    SwipeRefreshLayout swipeRefreshLayout;
    StickyListHeadersListView listView;
    View emptyView;

    @AppId @Inject String mAppId;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject AppMetadataHelper mAppMetadataHelper;
    @Inject BriefcaseHelper mBriefcaseHelper;

    private NotificationsAdapter mAdapter;

    public static NotificationCenterFragment newInstance() {
        return new NotificationCenterFragment();
    }

    /**
     * The screen of the post or photo a story is about, in the event the story belongs to. A like
     * or reply is about the user's own content, a mention about the content that mentions him;
     * both are the story's target.
     */
    public static Intent handleAbstractStoryClick(Context context, AbstractStory story, String appId) {
        boolean hasImage = !(story.entry.target instanceof TimeLinePostContentEntry);
        PostDetailsFragment fragment = PostDetailsFragment.newInstance(story.entry.target.id, hasImage);
        return ModalEventActivity.intent(context, appId, story.getEvent(), fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter lives as long as the fragment, so its contents outlast a destroyed view.
        mAdapter = new NotificationsAdapter(getActivity(), mAppMetadataHelper, mBriefcaseHelper);
        // Announcements open nothing.
        mAdapter.setOnItemClickListener(notification -> {
            if (notification instanceof AbstractStory) {
                startActivity(handleAbstractStoryClick(getActivity(), (AbstractStory) notification, mAppId));
            }
        });

        // The list is fetched again each time the screen opens.
        addOnDestroySubscription(
                mReactiveDataFacade.updateNotifications()
                        .subscribe(RxUtils.nop()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(mAdapter);
        listView.setEmptyView(emptyView);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refreshed list arrives through getNotifications; here the indicator is only
            // turned off.
            addOnDestroyViewSubscription(
                    mReactiveDataFacade.updateNotifications()
                            .observeOn(AndroidSchedulers.mainThread())
                            .materialize()
                            .first()
                            .subscribe(ignored -> swipeRefreshLayout.setRefreshing(false)));
        });
        swipeRefreshLayout.setColorScheme(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        // The event cards name the group headers. The notifications are shown before the cards
        // arrive (a group without a card is shown under the app's name), and again with them.
        addOnDestroyViewSubscription(
                Observable.combineLatest(
                        mReactiveDataFacade.getNotifications(),
                        mReactiveDataFacade.getEventTuplesListUpdates()
                                .onErrorReturn(e -> null)
                                .startWith((List<ReactiveDataFacade.EventCardTuple>) null)
                                .map(NotificationCenterFragment::toEventCards),
                        Pair::create)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> mAdapter.swap(
                                        pair.first != null ? pair.first : new ArrayList<Notification>(),
                                        pair.second),
                                e -> Utils.userError(getActivity(), e, getString(R.string.unknown_error),
                                        "notifications loading error")));
    }

    /**
     * Maps each event id to its card; null stands for no cards.
     */
    static Map<String, EventCard> toEventCards(List<ReactiveDataFacade.EventCardTuple> tuples) {
        Map<String, EventCard> eventCards = new HashMap<>();
        if (tuples != null) {
            for (ReactiveDataFacade.EventCardTuple tuple : tuples) {
                eventCards.put(tuple.first.id, tuple.second);
            }
        }
        return eventCards;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notifications);
    }
}
