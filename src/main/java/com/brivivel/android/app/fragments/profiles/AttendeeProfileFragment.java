/*
 * Shows an attendee's profile: a swipeable header pager with details above a list of that
 * attendee's activity, together with a toolbar settings item and a floating action menu. onCreate
 * builds a shared attendee stream. When the profile is the user's own, the stream follows the
 * user's attendee updates; otherwise it refetches the attendee each time updates emits.
 * isMeSubject, set from the first value of the user's attendee updates, decides which of these
 * sources is used, and a pull to refresh pushes into updates. onViewCreated wires that stream and
 * the activity streamer into the views, with subscriptions tied to the destroy of either the
 * fragment or its view.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.UserTimelineContent;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.providers.ItemStreamerProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.MultipleListenerScrollable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.ProgressLayout.State;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.viewpagerindicator.PageIndicator;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class AttendeeProfileFragment extends BaseAppFragment implements
        SocialAdapterContainer,
        AttendeeProfileHost,
        Injectable {
    /**
     * Bundle key for the header pager's current page, written in onSaveInstanceState and read back
     * in onViewCreated.
     */
    public static final String STATE_PAGER_PAGE = "STATE_pager_page";

    /**
     * These six view fields are filled by the view injector and are null whenever no view is
     * bound.
     */
    ObservableListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressLayout progressLayout;
    TextView activityPlaceholderTextView;
    FloatingActionMenu menuFab;
    Toolbar toolbar;

    @Inject
    @IsSingle
    boolean isSingle;

    @Inject
    GuideActionFabController mGuideActionFabController;

    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    ObjectMapper mMapper;
    @Inject
    ItemStreamerProvider mItemStreamerProvider;
    @Inject
    KeenHelper mKeenHelper;
    @Inject
    FlowUtils mFlowUtils;

    String attendeeId;
    /**
     * Set from each attendee emission and used for the toolbar title and getTitle, both of which
     * fall back to R.string.profile while it is null.
     */
    String attendeeName;

    private TimeLineAdapter mTimeLineAdapter;
    private ViewPager mPager;
    private HeaderPagerAdapter mPagerAdapter;
    /**
     * Set only when the profile turns out to be the user's own, then passed to EventBadgeSettings
     * from the settings menu item.
     */
    private String myAttendeeBadgeId;
    /**
     * Controls whether the settings item (menu id 1) is visible.
     */
    private boolean mIsOurAttendee = false;
    private ItemStreamer<AttendeeActivityItem, AttendeeActivityItemsResponse> mStreamer;

    private Observable<Attendee> myAttendeeUpdates;
    private Observable<Attendee> mAttendeeObservable;

    /**
     * Starts with a null value, so the first subscriber triggers a fetch straight away; each
     * refresh emits another null, and the switchMap calls that use it drop the fetch still in
     * progress.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);
    /**
     * Has no initial value, so mAttendeeObservable emits nothing until the first own-attendee
     * value has been checked.
     */
    private BehaviorSubject<Boolean> isMeSubject = BehaviorSubject.create();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendee_activity;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mKeenHelper.reportViewActivityScreenOf(attendeeId);

        // The streamer fetches activity by calling activityFetch with the value it passes in and
        // this attendee's id.
        mStreamer = mItemStreamerProvider
                .createStreamer(first ->
                                mSocialProvider.activityFetch(first, attendeeId)
                );

        myAttendeeUpdates = mReactiveDataFacade.getMyAttendeeUpdates();

        // Only the first own-attendee value is checked, so isMe is decided once per fragment
        // instance.
        addOnDestroySubscription(myAttendeeUpdates.first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // A null value or a different id counts as another attendee's profile.
                    if (value != null && value.id.equals(attendeeId)) {
                        mIsOurAttendee = true;
                        isMeSubject.onNext(true);
                        mTimeLineAdapter.setMyAttendeeId(value.id);
                        myAttendeeBadgeId = value.badge.id;
                        invalidateToolbarMenu();
                    } else {
                        isMeSubject.onNext(false);
                    }
                }));

        // distinctUntilChanged stops a repeated isMe value from restarting the source, and
        // switchMap drops the previous source when the value changes. replay(1).refCount() shares
        // one upstream among all subscribers, gives late subscribers the latest attendee, and
        // releases the upstream once every subscriber has left.
        mAttendeeObservable = isMeSubject.distinctUntilChanged().switchMap(isMe -> {
            Timber.d("isMe == %b", isMe);
            return isMe ? mReactiveDataFacade.getMyAttendeeUpdates() : updates.switchMap(v -> mSocialProvider.attendeeFetch(attendeeId));
        }).replay(1).refCount();

        mPagerAdapter = new HeaderPagerAdapter(getChildFragmentManager());


        // The pager is told there are details when the profile has "about" or "url" or at least
        // one tag; for example, no about, no url and two tags gives true. Only changes reach
        // setHasDetails.
        addOnDestroySubscription(mAttendeeObservable
                .map(attendee -> attendee.profile.has("about") || attendee.profile.has("url") || attendee.tags.size() > 0)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPagerAdapter::setHasDetails,
                        error -> Timber.e(error, "check if has tags error")));

        // A load error reports a user-facing message and finishes the hosting activity.
        addOnDestroySubscription(mAttendeeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(first -> {
                    attendeeName = first.badge.attrs.name;
                    if (toolbar != null) {
                        toolbar.setTitle(attendeeName);
                    }
                }, error -> {
                    Utils.userError(getActivity(), error, getString(R.string.can_not_load_attendee_details), "attendee loading error");
                    getActivity().finish();
                }));

        mTimeLineAdapter = new TimeLineAdapter(this, false);
    }

    @Override
    public Observable<Attendee> getAttendeeObservable() {
        // Errors are turned into plain completion, so consumers using the host interface see the
        // stream end instead of receiving an error.
        return mAttendeeObservable.onErrorResumeNext(Observable.empty());
    }

    @Override
    public Observable<Boolean> isMe() {
        // Late subscribers get the last isMe value; nothing is emitted before the first check.
        return isMeSubject;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.setupDefaultToolbar(getBaseActivity(), toolbar);

        // Before the attendee has loaded, the title falls back to R.string.profile.
        toolbar.setTitle(attendeeName != null ? attendeeName : getString(R.string.profile));

        createOptionsMenu();

        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        // Turning off state saving keeps the layout from restoring a previous state, so each new
        // view starts in PROGRESS until the content check below succeeds.
        progressLayout.setSaveEnabled(false);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_attendee_profile_header, listView, false);
        header.setBackgroundColor(getBaseActivity().getAppColor());
        mPager = (ViewPager) header.findViewById(R.id.pager);
        // Keeps up to two pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(2);
        PageIndicator pageIndicator = (PageIndicator) header.findViewById(R.id.view_pager_indicator);

        // Pull-to-refresh is disabled while the header pager is touched, so horizontal swipes are
        // not taken as a refresh. It is enabled again on ACTION_UP or ACTION_CANCEL. Returning
        // false leaves the event to the pager.
        mPager.setOnTouchListener((v, event) -> {
            swipeRefreshLayout.setEnabled(false);
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swipeRefreshLayout.setEnabled(true);
                    break;
            }
            return false;
        });

        mPager.setAdapter(mPagerAdapter);
        pageIndicator.setViewPager(mPager);

        if (savedInstanceState != null) {
            mPager.setCurrentItem(savedInstanceState.getInt(STATE_PAGER_PAGE));
        }

        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        listView.addHeaderView(header);
        MultipleListenerScrollable multipleListenerScrollable = new MultipleListenerScrollable(listView);

        Utils.setupToolbarAlphaAnimation(header, multipleListenerScrollable, toolbar);
        Utils.hideFABOnScroll(menuFab, multipleListenerScrollable);

        listView.setAdapter(mTimeLineAdapter);

        // Each update request from the adapter calls updateFromTo with both bounds null and a
        // count of 30.
        addOnDestroyViewSubscription(mTimeLineAdapter.getUpdatesRequests().subscribe(v -> mStreamer.updateFromTo(null, null, 30)));

        // Rebuilds a map from attendee id to badge each time the full attendee list updates.
        Observable<Map<String, Badge>> attendeeBadgeObservable = mReactiveDataFacade
                .getAttendeeAllUpdates()
                .flatMap(clanksAttendees -> Observable.from(clanksAttendees)
                        .toMap(attendee -> attendee.id, attendee -> attendee.badge));

        // withLatestFrom lets a page through only after the badge map has emitted at least once;
        // earlier pages are dropped. Each user item takes the badge mapped to its attendee id and
        // keeps its own badge when that id is missing from the map.
        Observable<List<AttendeeActivityItem>> streamerObservable = mStreamer.getStream(30)
                .withLatestFrom(attendeeBadgeObservable, (timeline, idBadgeMap) -> {

                    Func1<Attendee, Badge> badgeUpdater = attendee -> {
                        Badge badge = idBadgeMap.get(attendee.id);
                        return badge == null ? attendee.badge : badge;
                    };

                    for (AttendeeActivityItem item : timeline) {
                        if (item instanceof UserTimelineContent) {
                            ((UserTimelineContent) item).replaceBadge(badgeUpdater);
                        }
                    }
                    return timeline;
                });

        Observable<Pair<List<AttendeeActivityItem>, Attendee>> activityObservable =
                rx.Observable.combineLatest(
                        streamerObservable,
                        mReactiveDataFacade.getMyAttendeeUpdates(),
                        Pair::new
                );
        // Hidden items are filtered against the user's own id, or against null when there is no
        // own attendee. The result is shared and replayed because two subscriptions below read it.
        Observable<List<TimeLineItem>> acitvityObsrv = activityObservable
                .map(v -> TimeLineAgregator.filterHidden(v.first, v.second != null ? v.second.id : null))
                .replay(1)
                .refCount();

        addOnDestroyViewSubscription(acitvityObsrv
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The placeholder is shown only when the filtered list is empty.
                    activityPlaceholderTextView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    mTimeLineAdapter.swap(items);
                }, error -> Timber.e(error, "attendee activity error")));

        addOnDestroyViewSubscription(mAttendeeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> addOnDestroyViewSubscription(mGuideActionFabController
                                .bindBookmarkAndNotesButton(i, menuFab, getBaseActivity())),
                        err -> {
                            menuFab.close(false);
                            Timber.e(err, "failed to setup fab on attendee screen");
                        }));

        // materialize turns values, completion and errors alike into items, so any of them stops
        // the refresh spinner; post delays the change until the view's queue runs.
        addOnDestroyViewSubscription(mAttendeeObservable
                .materialize()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false))));

        // Content is shown once both the activity list and the attendee have each emitted at least
        // once. startWith(false) lets combineLatest emit before both have produced real values,
        // and the identity filter passes only true. For example, the attendee arrives first,
        // giving (false, true) → false, which is filtered out; then the activity arrives, giving
        // (true, true) → the content is shown. An error from either source switches to the error
        // state.
        addOnDestroyViewSubscription(Observable.combineLatest(
                acitvityObsrv
                        .map(i -> true)
                        .startWith(false),

                mAttendeeObservable
                        .map(i -> true)
                        .startWith(false),

                (first, second) -> first && second)
                .filter(UtilityFunctions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unused -> {
                    // Makes the toolbar background and title fully transparent over the header.
                    toolbar.getBackground().setAlpha(0);
                    // white with zero alpha
                    toolbar.setTitleTextColor(0x00FFFFFF);
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                }, error -> {
                    progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.can_not_load_attendee_details));
                    Timber.e(error, "attendee profile error");
                }));

        // Applies only to the user's own profile. Each updates emission, including the initial
        // null, calls updateMyAttendee. materialize with take(1) ends on the first value,
        // completion or error, so the spinner stops and a failure does not end this chain.
        addOnDestroyViewSubscription(isMeSubject.filter(UtilityFunctions.identity())
                .distinctUntilChanged()
                .switchMap(i -> updates)
                .switchMap(i ->
                        mReactiveDataFacade.updateMyAttendee()
                                .materialize()
                                .take(1)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(w -> swipeRefreshLayout.setRefreshing(false)));

        // A pull pushes into updates, which restarts either the attendee fetch or the own-attendee
        // update, depending on isMe.
        swipeRefreshLayout.setOnRefreshListener(() -> updates.onNext((Void) null));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(STATE_PAGER_PAGE, mPager.getCurrentItem());
    }

    @Override
    public String getTitle(Context context) {
        return attendeeName != null ? attendeeName : context.getString(R.string.profile);
    }

    @Override
    public void disableSwipeToRefresh(boolean disable) {
        // The flag is inverted: passing true disables the swipe.
        swipeRefreshLayout.setEnabled(!disable);
    }

    private void createOptionsMenu() {
        // The item uses id 1, which invalidateToolbarMenu looks up to set its visibility.
        final MenuItem settings = toolbar.getMenu().add(0, 1, 0, getString(R.string.settings));
        settings.setIcon(R.drawable.ic_action_attendee_settings);
        settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        invalidateToolbarMenu();

        toolbar.setOnMenuItemClickListener(menuItem -> {
            // Without a network connection, an alert is shown and no navigation happens. Otherwise
            // isSingle chooses between the SE and ME variants of the settings screen. Every click
            // is consumed.
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
            } else {
                if (isSingle) {
                    getBaseActivity().switchContent(EventBadgeSettings.newInstanceEditProfileSE(myAttendeeBadgeId, true));
                } else {
                    getBaseActivity().switchContent(EventBadgeSettings.newInstanceEditProfileME(myAttendeeBadgeId, true));
                }
            }
            return true;
        });
    }

    private void invalidateToolbarMenu() {
        // Called when the menu is built and again once the profile is known to be the user's own;
        // the item stays hidden for other attendees.
        toolbar.getMenu().findItem(1).setVisible(mIsOurAttendee);
    }
}
