/*
 * Lists the attendees who liked one timeline post or photo. It starts from the ids handed in and
 * re-fetches the thread's visible likes on each swipe or after a like or unlike. Each id set is
 * joined with the full attendee list and the user's own attendee to give a sorted list, a liked
 * flag that drives the menu action, and the count shown in the title. The caller must set
 * likedAttendeeIds, isPhotoTimeline and timelineId before onCreate, which reads them. Streams
 * built in onCreate live until destroy, and the list subscription made in onViewCreated lives only
 * as long as the view.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class LikesListFragment extends BaseAppFragment implements Injectable {

    /**
     * Filled by the view injector when the view is created and cleared on reset, so it is only
     * usable while a view exists.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    /**
     * Both this and mBookmarkController are used at once in onCreate, so they must be injected
     * before it runs.
     */
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    BookmarkController mBookmarkController;
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    FlowUtils mFlowUtils;

    /**
     * Must be non-null by onCreate, where it is copied into a set and its size seeds the title
     * count.
     */
    ArrayList<String> likedAttendeeIds;
    boolean isPhotoTimeline;
    /**
     * Names the thread to fetch likes from and the target of like and unlike requests.
     */
    String timelineId;

    /**
     * Each onNext(null) triggers a new fetch of the thread. It fires on a swipe refresh and after
     * a like or unlike succeeds.
     */
    private PublishSubject<Void> updates = PublishSubject.create();

    private AttendeeAdapter mAttendeeAdapter;

    /**
     * Built once in onCreate and subscribed in onViewCreated, so a recreated view reuses the same
     * pipeline.
     */
    private Observable<List<Attendee>> mLikedAttendeeObservable;

    /**
     * Only written on the main thread. It picks between like and unlike and the wording of the
     * error message.
     */
    private boolean isLiked = false;
    /**
     * Holds the size of the latest id set and is read by getTitle.
     */
    private int mCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_likes_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected would never be called.
        setHasOptionsMenu(true);

        mAttendeeAdapter = new AttendeeAdapter(getActivity(), mBookmarkController);
        // Starts a refresh of all attendees for its side effect only. The result is ignored and
        // the subscription stays alive until destroy.
        addOnDestroySubscription(
                mReactiveDataFacade.updateAttendeeAll()
                        .subscribe(RxUtils.nop())
        );

        mAttendeeAdapter.setOnItemClickListener(o -> {
            Attendee attendee = o;
            getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(attendee.id).build());
        });

        // The set gives fast contains checks for the filters below.
        Set<String> attendeeIds = new HashSet<>(likedAttendeeIds);
        mCount = likedAttendeeIds.size();

        // Sets the title now from the initial count, before any fetch returns.
        getBaseActivity().setupTitle(this);

        // starts with the passed ids, then reloads the visible likes of the thread on every update
        Observable<Set<String>> idList = Observable.just(attendeeIds)
                .concatWith(updates.switchMap(t -> (isPhotoTimeline
                                ? mSocialProvider.fetchTimelinePhotoThread(timelineId)
                                : mSocialProvider.fetchTimelinePostThread(timelineId))
                                .flatMap(threads -> Observable.from(threads.likes)
                                                .filter(like -> !like.hidden.status)
                                                .map(like -> like.ownerId)
                                                .toList()
                                                .map(HashSet::new)
                                )
                                .onErrorResumeNext(e -> {
                                    // Returning empty keeps a failed fetch from ending the shared
                                    // id stream. The last id set stays in effect and later swipes
                                    // can still refetch.
                                    Timber.e(e, "error fetching likes");
                                    return Observable.empty();
                                })
                ))
                .replay(1)
                .refCount();

        Observable<Attendee> myAttendeeObservable = mReactiveDataFacade.getMyAttendeeUpdates();

        // idList is replayed and ref-counted, so this list, the liked flag and the count share one
        // fetch per update and get the current set. combineLatest waits until all three sources
        // have emitted once, and flatMap then unwraps the sorted list built for each combination.
        mLikedAttendeeObservable = Observable
                .combineLatest(
                        myAttendeeObservable,
                        mReactiveDataFacade.getAttendeeAllUpdates(),
                        idList,
                        (myAttendee, attendees, likedAttendeeIds) ->
                                Observable.from(attendees)
                                        .filter(attendee -> !attendee.isBanned() &&
                                                        likedAttendeeIds.contains(attendee.id)
                                        )
                                        .toSortedList((a1, a2) -> {
                                                    // The user's own attendee always sorts first. For
                                                    // example, with you and others named "Bob" and
                                                    // "Ann", the order is you, Ann, Bob.
                                                    if (myAttendee != null && a1.id.equals(myAttendee.id)) {
                                                        return -1;
                                                    }

                                                    if (myAttendee != null && a2.id.equals(myAttendee.id)) {
                                                        return 1;
                                                    }

                                                    // The rest are ordered by badge name with
                                                    // String.compareTo, which is case-sensitive, so
                                                    // "bob" comes after "Zed".
                                                    return a1.badge.attrs.name.compareTo(a2.badge.attrs.name);
                                                }
                                        )
                        )
                .flatMap(u -> u);
        // Emits each time the id set or the user's own attendee changes.
        Observable<Boolean> mIsLikedObservable =
                Observable.combineLatest(idList,
                        myAttendeeObservable,
                        (likedAttendeesIds, attendee) -> {
                            // With no own attendee there is nothing to match, so the item counts
                            // as not liked.
                            if (attendee == null) {
                                return false;
                            }
                            return likedAttendeesIds.contains(attendee.id);
                        }
                );
        addOnDestroySubscription(
                idList.subscribe(ids -> {
                            // This runs synchronously on each set, while the liked-flag subscriber
                            // below switches to the main thread, so mCount is current by the time
                            // setupTitle reads it.
                            mCount = ids.size();
                        },
                        e -> Timber.e(e, "error settings likes count")
                )
        );
        addOnDestroySubscription(
                mIsLikedObservable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isLiked -> {
                                    this.isLiked = isLiked;
                                    // Rebuilds the menu and refreshes the title each time the flag
                                    // pipeline emits, which follows every new id set.
                                    getBaseActivity().supportInvalidateOptionsMenu();
                                    getBaseActivity().setupTitle(this);
                                },
                                e -> Timber.e(e, "error checking isLiked"))
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Uses one drawable for section headers and another between list rows.
        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1));
        mRecyclerView.setAdapter(mAttendeeAdapter);

        // Each delivered list also ends a pull-to-refresh spinner that is still showing.
        Observable<List<Attendee>> attendeeObservable = mLikedAttendeeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ignored -> mSwipeRefreshLayout.setRefreshing(false));

        // Tied to the view's lifetime so the adapter and the views are never touched after the
        // view is gone.
        addOnDestroyViewSubscription(
                attendeeObservable
                    .subscribe(mAttendeeAdapter::setItems,
                            e -> Timber.e(e, "error loading likes"))
        );
        // A swipe pushes onto updates, and switchMap drops any fetch still in flight in favour of
        // the new one.
        mSwipeRefreshLayout.setOnRefreshListener(() -> updates.onNext(null));
        mSwipeRefreshLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    @Override
    public String getTitle(Context context) {
        // The count picks the plural form and also fills the format, so a count of 1 gives the
        // singular string.
        return context.getResources().getQuantityString(R.plurals.likes, mCount, mCount);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.likes_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.like) {
            //like action
            addOnDestroyViewSubscription(
                    mFlowUtils.loginedAction(meAttendee -> {
                                Observable<String> likeAction;

                                // Toggles: if the user already likes the item the request is
                                // unlike, which needs only the timeline id.
                                if (isLiked) {
                                    likeAction = mSocialProvider.unlike(timelineId);
                                } else {
                                    likeAction = mSocialProvider.like(timelineId, meAttendee.id);
                                }

                                // The spinner is shown for the whole request, and finallyDo hides
                                // it whether the request succeeds or fails.
                                mSwipeRefreshLayout.setRefreshing(true);

                                addOnDestroyViewSubscription(
                                        likeAction
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .finallyDo(() -> mSwipeRefreshLayout.setRefreshing(false))
                                                .subscribe(ignore -> updates.onNext(null),
                                                        e -> Utils.userError(getActivity(), e, "like unlike failed", "Can not %s", isLiked ? "dislike" : "like")));
                            },
                            getBaseActivity())
            );

            // Returning true marks the menu event as handled, so it is not passed to other
            // handlers.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }
}
