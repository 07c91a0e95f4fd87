/*
 * Shows the attendee list with pull-to-refresh, a fast scroller that hides itself, a sign-up
 * prompt and a filter menu entry. onCreate builds the adapter and takes the attendee update stream
 * from the injected data facade. onViewCreated wires the views, then passes each emitted list
 * through a filter for named, non-banned attendees and a name sort. showAttendees then shows the
 * list or one of two empty layouts. Scroll activity is pushed into hideScrollbarActions, whose
 * debounced output slides the scroller out of view. Field injection must be done before onCreate,
 * which uses the bookmark controller and the data facade.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragmentBuilder;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.SingleLetterSectionTitleIndicator;
import com.brivivel.android.app.widget.TwoWayDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.pro_show.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.internal.util.UtilityFunctions;
import rx.subjects.PublishSubject;

import timber.log.Timber;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class AttendeeFragment extends BaseAppFragment implements Injectable {

    ProgressLayout progressLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    View emptyContainer;
    RecyclerView recyclerView;
    TextView noProfilesTextView;
    TextView beTheFirstAttendeeTextView;
    LinearLayout signUpContainer;

    View divider;

    VerticalRecyclerViewFastScroller fastScroller;
    SingleLetterSectionTitleIndicator sectionIndicator;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    BookmarkController mBookmarkController;
    @Inject
    FlowUtils          mFlowUtils;
    private AttendeeAdapter mAttendeeAdapter;
    private Observable<List<Attendee>> mAttendeeAllUpdates;
    /**
     * Set by the touch listener while a finger presses or drags on the scroller. The hide pipeline
     * skips hiding while this is true.
     */
    boolean isScrollerActive = false;

    /**
     * Carries show (false) and hide (true) requests. Only a true that stays unchanged for a full
     * second moves the scroller off screen.
     */
    private final PublishSubject<Boolean> hideScrollbarActions = PublishSubject.create();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendee_list;
    }

    public static AttendeeFragment newInstance() {
        return new AttendeeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here rather than with the view, so onViewCreated can reattach the
        // same adapter after the view is recreated.
        mAttendeeAdapter = new AttendeeAdapter(getActivity(), mBookmarkController);
        mReactiveDataFacade.updateAttendeeAll();
        mAttendeeAdapter.setOnItemClickListener(attendee -> {
            showAttendeeProfile(attendee);
        });

        // Kept in a field so that each new view subscribes to the same update stream.
        mAttendeeAllUpdates = mReactiveDataFacade.getAttendeeAllUpdates();

        getBaseActivity().setupTitle(this);
        setHasOptionsMenu(true);
    }

    private class FastScrollerTouchListener implements View.OnTouchListener {

        VerticalRecyclerViewFastScroller scroller;
        Activity activity;

        FastScrollerTouchListener(VerticalRecyclerViewFastScroller scroller, Activity activity) {
            this.scroller = scroller;
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only down and move events count as active, so an up or cancel clears the flag.
            // Returning false lets the scroller still handle the touch itself.
            isScrollerActive = (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && event.getX() >= scroller.getX();
            return false;
        }
    }

    private void showAttendeeProfile(Attendee attendee) {
        getBaseActivity().switchContent(AttendeeProfileFragmentBuilder.newAttendeeProfileFragment(attendee.id));
    }

    /**
     * Each scroll call sends false and then true, which restarts the debounce timer. The scroller
     * therefore stays visible until scrolling has stopped for one second.
     */
    final void showScroller() {
        hideScrollbarActions.onNext(false);
        fastScroller.animate().translationX(0);
        hideScroller();
    }

    final void hideScroller() {
        hideScrollbarActions.onNext(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress state stays on screen until the feed's first notification reaches
        // showContentState.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        final int color = getBaseActivity().getAppColor();

        final LinearLayoutManager layMan = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layMan);
        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                        getResources().getDrawable(R.drawable.divider_guide_section_header),
                        getResources().getDrawable(R.drawable.divider_guide_list),
                        1
        ));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(mAttendeeAdapter);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setOnTouchListener(new FastScrollerTouchListener(fastScroller, getBaseActivity()));
        // The scroller's own listener keeps its handle in step with the list. The listener added
        // next only makes the scroller reappear whenever the list scrolls.
        recyclerView.addOnScrollListener(fastScroller.getOnScrollListener());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                showScroller();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                showScroller();
            }
        });
        fastScroller.setSectionIndicator(sectionIndicator);

        // hide the scroller a second after the last scroll, unless it is being dragged
        addOnDestroyViewSubscription(hideScrollbarActions
                        .debounce(1, TimeUnit.SECONDS)
                        .filter(UtilityFunctions.identity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(value -> (!isScrollerActive))
                        .subscribe((Action1<Boolean>) value -> moveScrollerOffscreen(value))

        );

        // Primes the debounce so the scroller hides one second after the view appears, unless a
        // scroll shows it first. In the pipeline above, debounce runs on RxJava's computation
        // scheduler, so observeOn moves the value to the main thread before isScrollerActive is
        // read and the view is animated. Example: scrolls at 0 s and 0.4 s each send false then
        // true, and the last true passes through at 1.4 s.
        hideScroller();

        fastScroller.setBarColor(color);
        fastScroller.setHandleColor(color);
        sectionIndicator.setIndicatorBackgroundColor(color);

        // Each attendee list becomes an Observable of its named, non-banned attendees, so feed
        // emits one inner stream per update.
        Observable feed = mAttendeeAllUpdates
                .map((Func1<List<Attendee>, Observable<Attendee>>) list -> filterNamedAttendees(list));
        // publish shares one subscription to feed for the empty check. For a non-empty batch,
        // sortOrSkip subscribes to feed again and sorts every inner stream. doOnEach fires on
        // values, errors and completion alike, so the progress view gives way to content even when
        // loading fails.
        addOnDestroyViewSubscription(feed
                .publish((Func1<Observable, Observable>) o -> sortAttendeeUpdates(feed, o))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach((Action1<Notification>) notification -> showContentState(notification))
                .subscribe((Action1<List<Attendee>>) list -> showAttendees(list))
        );

        // init refresh
        swipeRefreshLayout.setOnRefreshListener(() -> refreshAttendees());
        // The arguments are color resource ids that set the colors of the refresh spinner.
        swipeRefreshLayout.setColorScheme(R.color.appearance_light_blue, R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
    }

    private void moveScrollerOffscreen(Boolean value) {
        // Translating by the scroller's own width moves it one full width past its resting place.
        // showScroller animates it back to 0.
        fastScroller.animate().translationX(fastScroller.getWidth());
    }

    private static Observable<Attendee> filterNamedAttendees(List<Attendee> list) {
        return Observable.from(list).filter((Func1<Attendee, Boolean>) attendee -> hasNameAndNotBanned(attendee));
    }

    private static Boolean hasNameAndNotBanned(Attendee attendee) {
        // TextUtils.isEmpty is true for both null and "", so an attendee whose badge name is "" is
        // left out. This filter also keeps null names out of the later name comparison.
        return !TextUtils.isEmpty(attendee.badge.attrs.name) && !attendee.isBanned();
    }

    private static Observable sortAttendeeUpdates(Observable namedAttendees, Observable o) {
        // switchMap drops the work for the previous batch when a newer list arrives, so only the
        // latest list reaches the screen.
        return o.switchMap((Func1<Observable, Observable>) n -> sortOrSkip(namedAttendees, n));
    }

    // emits null when there are no attendees, otherwise the attendees sorted by name
    private static Observable sortOrSkip(Observable namedAttendees, Observable n) {
        // The inner stream comes from Observable.from over an in-memory list, so the blocking
        // isEmpty check completes at once on the calling thread. An empty batch yields null, which
        // showAttendees reads as having no attendees at all.
        return ((Boolean) n.isEmpty().toBlocking().single()) ? Observable.just((Object) null)
                : namedAttendees.switchMap((Func1<Observable, Observable>) o -> sortAttendees(o));
    }

    private static Observable sortAttendees(Observable namedAttendees) {
        // toSortedList waits for the inner stream to complete and then emits a single sorted list.
        return namedAttendees.toSortedList((Func2<Attendee, Attendee, Integer>) (o1, o2) -> compareByBadgeName(o1, o2));
    }

    private static Integer compareByBadgeName(Attendee o1, Attendee o2) {
        // Case is ignored, so "alice" sorts before "Bob" because 'a' comes before 'b'.
        return o1.badge.attrs.name.compareToIgnoreCase(o2.badge.attrs.name);
    }

    private void showContentState(Notification notification) {
        progressLayout.switchState(ProgressLayout.State.CONTENT);
    }

    private void showAttendees(List<Attendee> attendees) {
        Timber.d("attendees = %s", attendees);
        // A null value means there are no named, non-banned attendees. In that case the sign-up
        // prompt, the divider and the be-the-first text are shown.
        if (attendees == null) {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            signUpContainer.setVisibility(View.VISIBLE);
            noProfilesTextView.setText(R.string.no_profiles);
            beTheFirstAttendeeTextView.setVisibility(View.VISIBLE);
        } else if (attendees.isEmpty()) {
            swipeRefreshLayout.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            signUpContainer.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
            noProfilesTextView.setText(R.string.no_search_result);
            beTheFirstAttendeeTextView.setVisibility(View.GONE);
        } else {
            // Only a non-empty list reaches the adapter, so an empty state leaves the previous
            // items in the hidden list.
            mAttendeeAdapter.setItems(attendees);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    private void refreshAttendees() {
        // materialize turns any value, error or completion into a Notification, and first keeps
        // just one of them. stopRefreshing therefore runs once, as soon as the update emits, fails
        // or completes.
        addOnDestroySubscription(
                mReactiveDataFacade.updateAttendeeAll()
                        .observeOn(AndroidSchedulers.mainThread())
                        .materialize()
                        .first()
                        .subscribe((Action1<Notification>) notification -> stopRefreshing(notification))
        );
    }

    private void stopRefreshing(Notification notification) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // update bookmarks status
        mBookmarkController.updateBookmarks();
        // The adapter shares this bookmark controller, so redrawing every row picks up the
        // refreshed bookmark state.
        mAttendeeAdapter.notifyDataSetChanged();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.people);
    }

    /**
     * Called from the view injector's debounced sign-up click. The flow utility emits the fragment
     * to open, which is switched in on the main thread.
     */
    public void onSignUpClick() {
        addOnDestroyViewSubscription(
                mFlowUtils
                        .loginOrCompleteProfileFragment()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Action1<BaseAppFragment>) fragment -> switchToFragment(fragment))
        );
    }

    private void switchToFragment(BaseAppFragment fragment) {
        getBaseActivity().switchContent(fragment, Source.LEFT_MENU, false, true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        // Only the filter item is handled here, and it opens the filtered attendee list. Any other
        // item is passed to the superclass.
        if (item.getItemId() == R.id.menu_filter) {
            getBaseActivity().switchContent(new AttendeeFilteredListFragmentBuilder().build());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
