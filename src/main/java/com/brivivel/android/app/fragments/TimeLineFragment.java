/*
 * Shows a scrolling timeline screen that merges items from an aggregator, keeps the reader's place
 * when new items arrive, and lets the user post text or photos. Each lifecycle hook wires its own
 * Rx subscriptions. onCreate resolves the current attendee id. onViewCreated sets up the views,
 * scroll handling, failed-post rows and viewport requests. onResume starts the feed, a periodic
 * refresh and ad-view reporting, each handed to the base class's destroy, destroy-view or pause
 * list. The adapter can ask for a viewport update, or mark the timeline busy through
 * disableSwipeToRefresh, which holds feed updates back via busyTimeline. updateViewport tells the
 * aggregator which id range is near the screen, and loadNewer and the scroll listener ask it for
 * newer and older pages.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.timeline.FailedAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.BlockingObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Passes itself to TimeLineAdapter and SocialManagerUtils as the SocialAdapterContainer, so the
 * adapter can call back into disableSwipeToRefresh.
 */
public class TimeLineFragment extends BaseAppFragment implements SocialAdapterContainer, Injectable {

    /**
     * Request code given to PhotoActivity; onActivityResult acts only on a result carrying this
     * code together with RESULT_OK.
     */
    private final static int REQUEST_IMAGE = 1240;

    /**
     * Read here only for the "app_color" value used when the header shows an event card.
     */
    @Inject @ForApplication SharedPreferences mAppSharedPreferences;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject HoustonProvider mHoustonProvider;
    @Inject LocalTimelineManager  mLocalTimelineManager;
    @Inject TimeLineAgregator mAgregator;
    @Inject FlowUtils mFlowUtils;
    @Inject KeenHelper mKeenHelper;

    /**
     * Holds one row per failed local post; it gets the same vertical translation as the toolbar,
     * so it stays directly under the toolbar while it hides and shows.
     */
    @InjectView(R.id.failed_posts_layout) LinearLayout mFailedPostsLayout;
    @InjectView(R.id.swipe_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.list) ObservableListView mTimelineListView;
    /**
     * Made visible when items are inserted above the reader's position while the list is away from
     * the top; tapping it runs scrollToTop.
     */
    @InjectView(R.id.new_items_button) Button mNewItemsButton;
    /**
     * Slides down out of view by the same scroll progress that slides the toolbar up.
     */
    @InjectView(R.id.bottom_container) LinearLayout mBottomContainer;
    @InjectView(R.id.progress_layout) ProgressLayout mProgressLayout;

    public static TimeLineFragment newInstance(){
        return new TimeLineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_timeline;
    }

    @Override
    public boolean isBelowToolbar(){
        return true;
    }

    @OnClick(R.id.post_message_button)
    public void sendMessage() {
        // The connectivity check comes first; when offline the method only shows an alert and
        // nothing is opened.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(),
                    getString(R.string.alert),
                    getString(R.string.no_internet_connection));
        } else {
            // The switch to SendMessageFragment, with no image, is handed to
            // mFlowUtils.loginedAction; the returned subscription is kept until onDestroy.
            addOnDestroySubscription(
                    mFlowUtils.loginedAction(new Action0() {
                        @Override
                        public void call() {
                            getBaseActivity().switchContent(SendMessageFragment.newInstance(null));
                        }
                    }, getBaseActivity())
            );
        }
    }

    @OnClick(R.id.post_photo_button)
    public void sendPhoto(){
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(),
                    getString(R.string.alert),
                    getString(R.string.no_internet_connection));
        } else {
            // Opens PhotoActivity for a result through mFlowUtils.loginedAction; onActivityResult
            // turns the returned image path into a post.
            addOnDestroySubscription(
                    mFlowUtils.loginedAction(new Action0() {
                        @Override
                        public void call() {
                            startActivityForResult(new Intent(getActivity(), PhotoActivity.class), REQUEST_IMAGE);
                        }
                    }, getBaseActivity())
            );
        }
    }

    /**
     * Created once in onCreate, so it outlives the view and keeps its items when the view is
     * destroyed and built again.
     */
    TimeLineAdapter mTimeLineAdapter;
    /**
     * Set in onScroll to whether the first visible list position is 0; the feed subscriber uses it
     * to choose between jumping to the top and preserving the scroll position.
     */
    boolean followUpdates = true;

    /**
     * while true, timeline updates are held back
     */
    BehaviorSubject<Boolean> busyTimeline = BehaviorSubject.create(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the screen view and creates the adapter before any view exists, so the
        // attendee-id subscription below can already write into it.
        mKeenHelper.reportViewTimeline();
        SocialManagerUtils.initializeSocialManager(this);
        mTimeLineAdapter = new TimeLineAdapter(this, true);

        // ambWith uses whichever attendee source emits first and drops the other. An error is
        // turned into a null id instead of ending the stream with a failure.
        Observable<String> resetTimelineObservable = mReactiveDataFacade.getMyAttendeeUpdates()
                .ambWith(mReactiveDataFacade.updateMyAttendee())
                .map(new Func1<Attendee, String>() {
                    @Override
                    public String call(Attendee attendee) {
                        return attendee.id;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable e) {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        addOnDestroySubscription(
                resetTimelineObservable.subscribe(new Action1<String>() {
                    @Override
                    public void call(String attendeeId) {
                        // The adapter keeps this id, and the ad reporter in onResume reads it back
                        // through getMyAttendeeId.
                        mTimeLineAdapter.setMyAttendeeId(attendeeId);
                    }
                })
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each time local (failed) posts change - update failed posts layout
        addOnDestroyViewSubscription(
                mLocalTimelineManager.getFakeUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<FailedAction>>() {
                            @Override
                            public void call(List<FailedAction> failedLocalActions) {
                                // Whenever the failed local actions change, the rows are rebuilt,
                                // the list items are redrawn and the visible id range is sent to
                                // the aggregator again.
                                updateFailedPosts(failedLocalActions);
                                mTimeLineAdapter.notifyDataSetChanged();
                                updateViewport();
                            }
                        })
        );
        //use this trick to disable pull-to-refresh when user is touching list
        mTimelineListView.setOnTouchListener(new View.OnTouchListener() {

            // Stays true from the first DOWN or MOVE until any other action, so the swipe layout
            // is toggled once per gesture rather than on every move event.
            private boolean isOnTouch = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                    // ACTION_DOWN falls through to this case, so both pressing and dragging
                    // disable pull-to-refresh.
                    case MotionEvent.ACTION_MOVE:
                        if (isOnTouch == false) {
                            mSwipeRefreshLayout.setEnabled(false);
                            isOnTouch = true;
                        }
                        break;
                    // UP, CANCEL and every other action turn pull-to-refresh back on.
                    default:
                        if (isOnTouch == true) {
                            mSwipeRefreshLayout.setEnabled(true);
                            isOnTouch = false;
                        }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls normally.
                return false;
            }

        });

        // The spinner stays until the first list reaches the feed subscriber in onResume, which
        // switches to CONTENT.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);

        Toolbar toolbar = getBaseActivity().getToolbar();
        // Hide-on-scroll and the toolbar padding header are set up only when the activity has a
        // toolbar. Without one, the list has just the HeaderView header.
        if (toolbar != null) {

            mFailedPostsLayout.setPadding(0, toolbar.getHeight(), 0, 0);
            // Starts with the toolbar fully shown, whatever translation it had before.
            toolbar.setTranslationY(0);
            // move the SwipeRefreshLayout indicator below the toolbar
            int start = Utils.getActionBarSize(getActivity());
            float result = getResources().getDisplayMetrics().density * 64;
            // The indicator moves from the action bar height to 64dp below it. For example, at
            // density 3.0 with a 168px bar, start is 168 and end is 168 + 192 = 360.
            int end =  start +  (int) result; //we add 64dp to put indicator below the toolbar
            mSwipeRefreshLayout.setProgressViewOffset(true, start, end);

            // This header is added before HeaderView, so it becomes list position 0 and reserves
            // the space the overlaying toolbar covers.
            View paddingView = Utils.createToolbarPaddingView(getActivity());
            mTimelineListView.addHeaderView(paddingView);
            mTimelineListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                private float scrollProgress = 0f;

                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                    // Progress is the distance scrolled past the anchor mLastTopScroll, as a
                    // fraction of the toolbar height, clamped to 0..1. With start 168 and anchor
                    // 0, scrollY 84 gives 0.5 and scrollY 300 gives 1.
                    scrollProgress = Math.max(0, Math.min(1, (scrollY - mLastTopScroll) / (float) start));
                    // When the toolbar is fully hidden the anchor trails one toolbar height behind
                    // scrollY, and when it is fully shown the anchor sits at scrollY. Either way,
                    // reversing direction starts revealing or hiding straight away.
                    if(scrollProgress == 1){
                        mLastTopScroll = scrollY - start;
                    } else if (scrollProgress == 0){
                        mLastTopScroll = scrollY;
                    }
                    // Views follow the finger only while dragging; once the finger lifts,
                    // onUpOrCancelMotionEvent snaps them to a final state.
                    if(dragging){
                        toolbar.setTranslationY(- scrollProgress * start);
                        mFailedPostsLayout.setTranslationY(- scrollProgress * start);
                        mBottomContainer.setTranslationY(scrollProgress * mBottomContainer.getHeight());
                    }
                }

                @Override
                public void onDownMotionEvent() {

                }

                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                    int evalScrollPos = mTimelineListView.getCurrentScrollY();
                    // Snaps to hidden only when at least half hidden and the list is scrolled at
                    // least one toolbar height. Otherwise everything snaps back to shown, so near
                    // the top of the list the toolbar always returns.
                    if(scrollProgress >=0.5 && evalScrollPos >= start){
                        toolbar.animate().translationY(- start);
                        mFailedPostsLayout.animate().translationY(- start);
                        mBottomContainer.animate().translationY(mBottomContainer.getHeight());
                        scrollProgress = 1;
                        // Resets the anchor to match the snapped state, the same way
                        // onScrollChanged does at progress 1 and 0.
                        mLastTopScroll = evalScrollPos - start;
                    } else {
                        toolbar.animate().translationY(0);
                        mFailedPostsLayout.animate().translationY(0);
                        mBottomContainer.animate().translationY(0);
                        scrollProgress = 0;
                        mLastTopScroll = evalScrollPos;
                    }

                }
            });
            // When the view is destroyed, the toolbar is put back at translation 0, since it
            // belongs to the activity and outlives this view.
            addOnDestroyViewSubscription(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    toolbar.setTranslationY(0);
                }
            }));
        }

        // Added after the toolbar padding view, so it appears below it; the subscription below
        // fills it from the application config.
        final HeaderView headerView = new HeaderView(getActivity());

        mTimelineListView.addHeaderView(headerView);
        mTimelineListView.setAdapter(mTimeLineAdapter);
        // update headerView appearance:
        addOnDestroyViewSubscription(
                mHoustonProvider.getApplicationConfig().subscribe(new Action1<AppStageConfig>() {
                    @Override
                    public void call(AppStageConfig config) {
                        try {
                            // The isSingle flag decides which details class config.data is cast
                            // to: the app appearance or the event card.
                            if (config.data.isSingle()) {
                                headerView.setApperence(((AppConfigDetails) config.data).appearance);
                            } else {
                                // The event card uses the stored "app_color", falling back to the
                                // literal when the preference is absent.
                                headerView.setEventCard(((EventConfigDetails) config.data).card, mAppSharedPreferences.getInt("app_color", -14377763));
                            }
                        } catch (Exception e){
                            // config not loaded or of unexpected type
                            if(mTimelineListView.getHeaderViewsCount()>0){
                                headerView.showPlaceholder();
                            }
                        }
                    }
                })
        );

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh requests items newer than the current top and also asks
                        // mHoustonProvider to refresh.
                        loadNewer();
                        mHoustonProvider.refresh();
                    }
                }
        );

        mSwipeRefreshLayout.setColorScheme(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        // The list's scroll listener is installed when this Observable is subscribed; every
        // scroll-state change is emitted to the chain below, and each onScroll pings
        // scrollUpdates.
        addOnDestroyViewSubscription(
                Observable.create(new Observable.OnSubscribe<Integer>() {

                    @Override
                    public void call(final Subscriber<? super Integer> subscriber) {
                        mTimelineListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            // Prevents overlapping older-page requests. It is set before the
                            // request starts and cleared in finallyDo, whether the request
                            // succeeds or fails.
                            public boolean loadingOlder = false;

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                subscriber.onNext(scrollState);
                                // The state is emitted to the sampling chain first, then checked
                                // for the end of the list.
                                loadOlderIfAtBottom(scrollState);
                            }

                            private void loadOlderIfAtBottom(int scrollState) {
                                // getCount includes header views, so this holds once the last row
                                // is on screen. For example, with 2 headers and 30 items the count
                                // is 32, and a last visible position of 31 triggers a load.
                                if (
                                        //bottom reached
                                        scrollState == SCROLL_STATE_IDLE &&
                                                mTimelineListView.getLastVisiblePosition() >= mTimelineListView.getCount() -1 &&
                                                !loadingOlder
                                 ) {
                                    //get last loaded item id
                                    String lastId = null;
                                    // Scans the adapter from its end for the last
                                    // AbstractTimeLineContentItem, skipping other item types;
                                    // lastId stays null if there is none.
                                    for (int i = mTimeLineAdapter.getCount() - 1; i >= 0; i--) {
                                      TimeLineItem item = mTimeLineAdapter.getItem(i);
                                      if(item instanceof AbstractTimeLineContentItem) {
                                          lastId = ((AbstractTimeLineContentItem) item).id;
                                          break;
                                      }
                                    }

                                    loadingOlder = true;
                                    mSwipeRefreshLayout.setRefreshing(true);
                                    addOnDestroyViewSubscription(
                                            mAgregator
                                                    .loadOlder(lastId)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .finallyDo(new Action0() {
                                                        @Override
                                                        public void call() {
                                                            loadingOlder = false;
                                                            mSwipeRefreshLayout.setRefreshing(false);
                                                        }
                                                    })
                                                    .subscribe(new Action1<List<AbstractTimeLineContentItem>>() {
                                                        @Override
                                                        public void call(List<AbstractTimeLineContentItem> results) {
                                                            onOlderItemsLoaded(results);
                                                        }
                                                    }, new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            // Failures are only logged; the next idle scroll at
                                                            // the bottom can try again because loadingOlder has
                                                            // been cleared.
                                                            logLoadOlderError(throwable);
                                                        }
                                                    })
                                    );
                                }
                            }

                            @Override
                            public void onScroll(
                                    AbsListView view,
                                    int firstVisibleItem,
                                    int visibleItemCount,
                                    int totalItemCount
                            ) {
                                // Positions include header views, so following starts only when
                                // the topmost header row is the first visible one; reaching it
                                // also clears the new-items count and hides the button.
                                followUpdates = firstVisibleItem == 0;
                                if (followUpdates) {
                                    newItemsCount = 0;
                                    mNewItemsButton.setVisibility(View.INVISIBLE);
                                }

                                // Every scroll callback pings scrollUpdates, which drives the
                                // ad-view pipeline built in onResume.
                                scrollUpdates.onNext(null);
                            }
                        });
                    }
                })
                        .sample(1, TimeUnit.SECONDS)
                        .filter(new Func1<Integer, Boolean>() {
                            @Override
                            public Boolean call(Integer scrollState) {
                                //return true when scrolling is idle
                                return scrollState == 0;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer scrollState) {
                                // when scrolling is idle - start updating viewport
                                updateViewport();
                            }
                        })
        );

        // The adapter can request a fresh viewport range on its own, and this routes that request
        // to updateViewport.
        addOnDestroyViewSubscription(mTimeLineAdapter.getUpdatesRequests().subscribe(new Action1<Object>() {
            @Override
            public void call(Object ignore) {
                updateViewport();
            }
        }));

        if (savedInstanceState != null) {
            // A re-created view may already be positioned without any scroll event following, so
            // the visible range is requested immediately.
            updateViewport();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // combineLatest re-emits whenever either a new list or a new busy flag arrives. When busy
        // turns back to false, the latest list held during the busy period passes the filter, so
        // no update is lost.
        addOnPauseSubscription(
                Observable.combineLatest(
                        mAgregator.agregate(),

                        busyTimeline.distinctUntilChanged().doOnNext(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isBusy) {
                                Timber.d("listview is %s", isBusy ? "busy" : "idle");
                            }
                        }),

                        new Func2<List<TimeLineItem>, Boolean, Pair<List<TimeLineItem>, Boolean>>() {
                            @Override
                            public Pair<List<TimeLineItem>, Boolean> call(List<TimeLineItem> itemsList, Boolean isBusy) {
                                return new Pair<List<TimeLineItem>, Boolean>(itemsList, isBusy);
                            }
                        }
                ).doOnNext(new Action1<Pair<List<TimeLineItem>, Boolean>>() {
                    @Override
                    public void call(Pair<List<TimeLineItem>, Boolean> listBusyPair) {
                        Timber.d(listBusyPair.second ? "holding update" : "pushing update");
                    }
                })
                        .filter(new Func1<Pair<List<TimeLineItem>, Boolean>, Boolean>() {
                            @Override
                            public Boolean call(Pair<List<TimeLineItem>, Boolean> listBusyPair) {
                                return !listBusyPair.second;
                            }
                        })
                        .map(new Func1<Pair<List<TimeLineItem>, Boolean>, List<TimeLineItem>>() {
                            @Override
                            public List<TimeLineItem> call(Pair<List<TimeLineItem>, Boolean> listBusyPair) {
                                return listBusyPair.first;
                            }
                        })
                        .distinctUntilChanged()
                .doOnNext(new Action1<List<TimeLineItem>>() {
                    @Override
                    public void call(List<TimeLineItem> timeLineItems) {
                        Timber.d("TIMELINE UPDATED!!!");
                    }
                })
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TimeLineItem>> () {
                    @Override
                    public void call(List<TimeLineItem> items) {
                        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                        // While following, the whole list is replaced and the view jumps back to
                        // position 0.
                        if (followUpdates) {
                            mTimeLineAdapter.swap(items);
                            scrollToTop();
                        } else {
                            // Becomes the index of the current first adapter item in the new list,
                            // which is the number of items inserted above it. It stays 0 when the
                            // adapter is empty or that id is no longer present.
                            int position = 0;

                            //maintain scroll position

                            //find where the current first item has moved to
                            if (mTimeLineAdapter.getCount() > 0) {
                                String firstId = mTimeLineAdapter.getItem(0).getId();
                                // lookup for the current first id in the new items
                                for (int i = 0; i < items.size(); i++) {
                                    TimeLineItem item = items.get(i);
                                    if (item.getId() != null && item.getId().equals(firstId)) {
                                        position = i;
                                        break;
                                    }
                                }
                            }

                            // Position and pixel offset are captured before swap, because swap
                            // changes the rows that the list lays out.
                            int lastPosition = mTimelineListView.getFirstVisiblePosition();
                            View currentFirstChild = mTimelineListView.getChildAt(0);
                            int lastOffset = currentFirstChild == null ? 0 : currentFirstChild.getTop();

                            mTimeLineAdapter.swap(items);

                            // Shifts by the number of inserted items so the same row stays in
                            // place. For example, first visible 5 with top -20, and the old first
                            // item now at index 3, gives setSelectionFromTop(8, -20).
                            lastPosition += position;
                            if (lastPosition < 0) lastPosition = 0;

                            mTimelineListView.setSelectionFromTop(lastPosition, lastOffset);

                            // New stories are counted only when both the shifted position and the
                            // top offset are non-zero. The count accumulates across updates until
                            // onScroll sees the top again and resets it.
                            if (lastPosition != 0 && lastOffset != 0) {
                                if (position > 0) {
                                    newItemsCount += position;
                                    String text = getResources().getQuantityString(
                                            R.plurals.show_d_new_stories,
                                            newItemsCount,
                                            newItemsCount
                                    );
                                    mNewItemsButton.setText(text);
                                    mNewItemsButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Every delivered list ends the pull-to-refresh indicator, whichever
                        // branch ran.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                })
        );

        // The first loadNewer runs 2 seconds after resume and then every 60 seconds; the
        // subscription ends on pause.
        addOnPauseSubscription(
                Observable.timer(2, 60, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long sinceEpoch) {
                                loadNewer();
                            }
                        })
        );

        // Reports an ad only after it has newly come into view and stayed visible for 3 seconds.
        // Each scroll is mapped to the list of ads laid out at that moment, and consecutive lists
        // are compared.
        addOnPauseSubscription(
                scrollUpdates
                        .flatMap(new Func1<Void, Observable<List<Advertisement>>>() {
                            @Override
                            public Observable<List<Advertisement>> call(final Void ignore) {
                                // Covers the positions of the currently laid-out children.
                                // getAdapter returns the header-wrapping adapter, so these
                                // positions line up with header-inclusive list positions.
                                return Observable
                                        .range(mTimelineListView.getFirstVisiblePosition(), mTimelineListView.getChildCount())
                                        .map(new Func1<Integer, Object>() {
                                            @Override
                                            public Object call(Integer position) {
                                                return mTimelineListView.getAdapter()
                                                        .getItem(position);
                                            }
                                        })
                                        .ofType(Advertisement.class)
                                        .toList();
                            }
                        })
                        .distinctUntilChanged()
                        .publish(new Func1<Observable<List<Advertisement>>, Observable<Advertisement>>() {
                            @Override
                            public Observable<Advertisement> call(
                                    final Observable<List<Advertisement>> source
                            ) {
                                // buffer(2, 1) yields sliding pairs of [previous, current]. For
                                // example, [A] followed by [A, B] gives the pair ([A], [A, B]),
                                // and only B is newly visible.
                                return source.buffer(2, 1)
                                        .flatMapIterable(new Func1<List<List<Advertisement>>, List<Advertisement>>() {
                                            @Override
                                            public List<Advertisement> call(List<List<Advertisement>> lists) {
                                                List<Advertisement> oldList = lists.get(0);
                                                List<Advertisement> newList = lists.get(1);
                                                List<Advertisement> resultList = new ArrayList<Advertisement>(newList);
                                                resultList.removeAll(oldList);
                                                return resultList;
                                            }
                                        })
                                        .flatMap(new Func1<Advertisement, Observable<Advertisement>>() {
                                            @Override
                                            public Observable<Advertisement> call(final Advertisement advertisement) {
                                                // The ad is emitted after 3 seconds unless a later
                                                // visible list without it arrives first, which
                                                // cancels the delayed emission.
                                                return Observable
                                                        .just(advertisement)
                                                        .delay(3, TimeUnit.SECONDS)
                                                        .takeUntil(source.filter(new Func1<List<Advertisement>, Boolean>() {
                                                            @Override
                                                            public Boolean call(List<Advertisement> advertisements) {
                                                                return !advertisements.contains(advertisement);
                                                            }
                                                        }));
                                            }
                                        });
                            }
                        })
                        .subscribe(new Action1<Advertisement>() {
                            @Override
                            public void call(Advertisement ad) {
                                // Uses the attendee id resolved in onCreate, which may be null if
                                // that lookup failed or has not yet emitted.
                                mKeenHelper.reportAdsView(ad, mTimeLineAdapter.getMyAttendeeId());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.d("What the heck, error while ads reporting");
                            }
                        })
        );
    }

    /**
     * Running total shown on the new-items button; it is reset in onScroll when the list is back
     * at the top.
     */
    int newItemsCount;
    /**
     * Fed by every onScroll callback and consumed only by the ad-view pipeline in onResume.
     */
    PublishSubject<Void> scrollUpdates = PublishSubject.create();

    /**
     * Scroll position at which the toolbar hide progress is 0; it is moved whenever the toolbar
     * becomes fully shown or fully hidden.
     */
    int mLastTopScroll = 0;



    @OnClick(R.id.new_items_button)
    protected void scrollToTop() {
        // Used both as the button's click handler and by the feed subscriber while following
        // updates.
        mTimelineListView.setSelection(0);
        mNewItemsButton.setVisibility(View.INVISIBLE);
    }

    private void loadNewer() {
        // sinceId is the id of the first content item in adapter order, or null when there is
        // none. Blocking is immediate here because Observable.from over a list emits
        // synchronously.
        String sinceId = Observable
                .from(mTimeLineAdapter.getItems())
                .ofType(AbstractTimeLineContentItem.class)
                .map(new Func1<AbstractTimeLineContentItem, String>() {
                    @Override
                    public String call(AbstractTimeLineContentItem item) {
                        return item.id;
                    }
                })
                .toBlocking()
                .firstOrDefault((String) null);

        addOnDestroyViewSubscription(
                mAgregator
                        .loadNewer(sinceId)
                        .materialize()
                        .first()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Notification<?>>() {
                            @Override
                            public void call(Notification<?> notification) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        })
        );
    }

    private void updateViewport() {


        // viewport start index
        int startIdx = Math.max(0,
                mTimelineListView.getFirstVisiblePosition() - mTimelineListView.getHeaderViewsCount()
        );
        // viewport end index
        int len = mTimelineListView.getLastVisiblePosition() -
                mTimelineListView.getHeaderViewsCount();
        // The range extends one visible span past the last visible item, capped at the last
        // adapter index. With 2 headers, first visible 12 and last visible 17, startIdx is 10, len
        // is 15 and endIdx is 20.
        int endIdx = Math.min(len + (len - startIdx), mTimeLineAdapter.getCount() - 1);

        // Stops when nothing is laid out or the adapter is empty, because endIdx then falls below
        // startIdx.
        if (startIdx < 0 || endIdx < startIdx) return;

        //get range of current screenful timeline items
        BlockingObservable<String> items = Observable
                .from(mTimeLineAdapter.getItems())
                .skip(startIdx)        //from first visible
                .take(endIdx - startIdx + 1)
                .ofType(AbstractTimeLineContentItem.class)
                .map(new Func1<AbstractTimeLineContentItem, String>() {
                    @Override
                    public String call(AbstractTimeLineContentItem abstractTimeLineContentItem) {
                        return abstractTimeLineContentItem.id;
                    }
                })
                .toBlocking();

        String topId;
        String bottomId;
        // A range starting at index 0 is sent with a null top id, marking the start of the
        // timeline.
        if (startIdx == 0) {
            //timeline start reached
            topId = null;
        }  else {
            //else list is scrolled somewhere
            topId = items.firstOrDefault((String) null);
        }
        bottomId = items.lastOrDefault(null);

        //update items
        mAgregator.updateItems(topId, bottomId);
    }

    /**
     * Called while timeline items are busy: disables swipe-to-refresh
     * and holds back timeline updates.
     *
     * @param nonSwipe - true to disable swipe-to-refresh and hold updates
     *                 - false to enable them again
     */
    @Override
    public void disableSwipeToRefresh(boolean nonSwipe) {
        Timber.d("disable swipe to refresh, %b", nonSwipe);
        mSwipeRefreshLayout.setEnabled(!nonSwipe);
        // Feeds the busy flag combined with the feed in onResume. While true, new lists are held
        // back, and a later false releases the latest one.
        busyTimeline.onNext(nonSwipe);
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.timeline);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult, data = %s", data);
        // The base class runs first; only a successful PhotoActivity result opens the composer,
        // with a file Uri built from the path in the "PhotoActivity.RESULT_IMAGE_PATH" extra.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            getBaseActivity().switchContent(SendMessageFragment.newInstance(Uri.fromFile(new File(data.getStringExtra("PhotoActivity.RESULT_IMAGE_PATH")))));
        }
    }

    public void updateFailedPosts(List<FailedAction> failedPosts){
        // The rows are always cleared first, so every call shows exactly the given list.
        mFailedPostsLayout.removeAllViews();;
                // Without an attached activity there is no inflater, so the layout stays empty
                // after clearing.
                if(getActivity() != null) {

                    LayoutInflater   inflater = LayoutInflater.from(getActivity());

                    for (final FailedAction action : failedPosts) {
                        try {
                            // Inflated without attaching, and added only after both listeners are
                            // set. A row that fails is logged and skipped, while the rest are
                            // still added.
                            View layout = inflater.inflate(R.layout.adapter_item_failed_post, mFailedPostsLayout, false);
                            TextView text = (TextView) layout.findViewById(R.id.text);
                            ImageView cancel = (ImageView) layout.findViewById(R.id.btn_cancel);
                            text.setText(action.text);
                            // Tapping the text runs the action's retry, and the cancel icon runs
                            // its cancel; both come with the FailedAction itself.
                            text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    action.retry.call();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    action.cancel.call();
                                }
                            });
                            mFailedPostsLayout.addView(layout);
                        } catch (Exception e) {
                            Timber.e(e, "Can not add failed post");
                        }
                    }
                }

    }

    /**
     * Logs failures of the older-page request started from the scroll listener; the list keeps the
     * items it already has.
     */
    private static void logLoadOlderError(Throwable e) {
        Timber.e(e, "timeline load more failed");
    }

    private static void onOlderItemsLoaded(List<AbstractTimeLineContentItem> items) {
    }

}
