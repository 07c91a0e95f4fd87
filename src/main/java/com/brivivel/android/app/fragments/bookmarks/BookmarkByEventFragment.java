package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import butterknife.InjectView;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.adapters.bookmarks.BookmarksAdapter;
import com.brivivel.android.app.adapters.bookmarks.BookmarksEvent;
import com.brivivel.android.app.adapters.bookmarks.BookmarksItemGroup;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.BookmarkableBriefcase;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.OperatorToObservableSet;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class BookmarkByEventFragment extends BaseAppFragment implements Injectable {

    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;

    @InjectView(R.id.empty)
    View emptyView;

    @Inject @AppId
    String mAppId;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    @Inject
    @IsSingle
    boolean isSingle;
    @Inject
    Context ctx;
    @Inject
    AppMetadataHelper mAppMetadataHelper;

    BookmarksAdapter mBookmarksAdapter;

    private PublishSubject<Object> updates = PublishSubject.create();

    /**
     * FakeAttnedeeFeature is first, so attendee bookmarks lead each event's groups.
     */
    final List<Class<? extends Feature>> featureClasses =
            Arrays.asList(
            FakeAttnedeeFeature.class,
            ScheduleFeature.class,
            SpeakersFeature.class,
            SponsorsFeature.class,
            StaffFeature.class,
            CompaniesFeature.class,
            ExhibitorsFeature.class,
            AboutFeature.class,
            MapFeature.class,
            NewsFeature.class
    );

    Func2<BookmarksItemGroup, BookmarksItemGroup, Integer> itemGroupComparator =
            Utils.compareFuncBy(itemGroup -> {
                // The position in featureClasses sets the display order of groups. Feature types
                // not in the list get Integer.MAX_VALUE, so they sort after every listed type.
                int i = featureClasses.indexOf(itemGroup.featureClazz);
                if (i != -1) {
                    return i;
                } else
                    return Integer.MAX_VALUE;
            });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_briefcase_events;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookmarksAdapter = new BookmarksAdapter(ctx, mAppMetadataHelper.getApplicationIcon());

        mBookmarksAdapter.setBookmarksClickListener(item -> {
            String eventId = item.eventId;
            // Both the plain app id and its "s_"-prefixed single-mode key mean the app-level
            // scope. They map to a null source id, while any other key is passed on as the event
            // id.
            String sourceId = mAppId.equals(eventId) || ("s_" + mAppId).equals(eventId) ? null : eventId;
            getBaseActivity().switchContent(FeatureBookmarksFragmentBuilder.newFeatureBookmarksFragment(mAppId, sourceId, item.featureClazz.getName(), item.featureId));
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh stays off until a non-null profile update arrives, so a sync is never
        // asked for without a profile.
        swipeRefreshLayout.setEnabled(false);

        addOnDestroyViewSubscription(
                mReactiveDataFacade.getProfileUpdates()
                        .filter(RxUtils.notNull)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((p) -> {
                            swipeRefreshLayout.setEnabled(true);
                        })
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created in onCreate and outlives the view, so it is only attached when
        // not already set.
        if (recyclerView.getAdapter() != mBookmarksAdapter)
            recyclerView.setAdapter(mBookmarksAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                boolean isHeader = mBookmarksAdapter.getItemViewType(position) == BookmarksAdapter.HEADER_VIEW_TYPE;

                // A header at the very top gets no offset. Other headers get the larger header
                // margin and plain items the smaller item offset.
                if (isHeader && position == 0) return;

                outRect.top = isHeader ?
                        getResources().getDimensionPixelSize(R.dimen.briefcase_events_header_margin) :
                        getResources().getDimensionPixelSize(R.dimen.briefcase_events_items_offset);
            }
        });

        // Only insertions and removals update the empty view. Other change notifications leave its
        // visibility as it was.
        RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                screenOnEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                screenOnEmpty();
            }

            private void screenOnEmpty() {
                emptyView.setVisibility(
                        mBookmarksAdapter.getItemCount() > 0 ?
                                View.GONE :
                                View.VISIBLE
                );
            }
        };

        // The adapter outlives the view, so the observer is unregistered on view destruction to
        // avoid touching a dead emptyView.
        mBookmarksAdapter.registerAdapterDataObserver(dataObserver);
        addOnDestroyViewSubscription(
                Subscriptions.create(() ->
                        mBookmarksAdapter.unregisterAdapterDataObserver(dataObserver))
        );

        // Each refresh emits a signal on updates, which starts a briefcase sync below.
        swipeRefreshLayout.setOnRefreshListener(() -> updates.onNext((Object) null));

        swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue, R.color.appearance_green,
                R.color.appearance_yellow, R.color.appearance_red);

        final BriefcaseHelper briefcaseHelper = getBaseActivity().getBriefcaseHelper();

        addOnDestroyViewSubscription(
                splitBookmarksByEvent(briefcaseHelper, mAppId, isSingle)
                        .switchMap(this::buildBookmarksEventList)
                        .doOnNext(itemEvents -> {
                            // The list is sorted in place before it reaches the main thread, so
                            // the adapter receives it already ordered.
                            List<BookmarksEvent> eventList = itemEvents;
                            Collections.sort(eventList, Utils.compareBy(bookmarkableItem -> bookmarkableItem.name));
                            // Collections.sort is stable, so this second pass keeps the name order
                            // from the first pass within each partition. Events whose id equals
                            // mAppId come first, then all the others, each part sorted by name.
                            Collections.sort(eventList, Utils.compareBy(be -> be.eventId.equals(mAppId) ? 0 : 1));
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(itemGroups -> {
                            // Single mode shows only the groups of the first event, with no event
                            // headers. An empty result clears the list.
                            if (isSingle) {
                                if (itemGroups.size() > 0)
                                    mBookmarksAdapter.setItemGroups(itemGroups.get(0).items);
                                else
                                    mBookmarksAdapter.setItemGroups(Collections.emptyList());
                            } else
                                mBookmarksAdapter.setBookmarkEvents(itemGroups);
                            Timber.d("events are %s", itemGroups.toString());
                        })
        );

        addOnDestroyViewSubscription(
                updates
                        .switchMap($ -> briefcaseHelper.sync().materialize())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(briefcaseUpdate -> {
                            // The spinner stops on every sync result. Only a failure is reported
                            // to the user.
                            swipeRefreshLayout.setRefreshing(false);
                            if (briefcaseUpdate.isOnNext()) {
                                Timber.d("breifcases synced");
                            } else if (briefcaseUpdate.isOnError()) {
                                Utils.userError(getActivity(), briefcaseUpdate.getThrowable(),
                                        getString(R.string.can_not_update_bookmarks), "Briefcases sync error");
                            }

                        })
        );
    }

    // <event_id, Set<bookmarked item id>>
    private static Observable<Map<String, Set<String>>> splitBookmarksByEvent(BriefcaseHelper briefcaseHelper, String eventId, boolean isSingle) {
        // Hidden briefcases are skipped. Bookmark ids from all briefcases sharing an event key are
        // merged into one set per key.
        return briefcaseHelper.getBriefcaseObservable()
                .switchMap(bookmarks ->
                        Observable.from(bookmarks)
                                .ofType(BookmarkableBriefcase.class)
                                .filter(b -> !b.isBriefcaseHidden())
                                .groupBy(b -> {
                                    String b_eventId = b.getEvent();
                                    // In single mode, bookmarks of the app's own event are keyed
                                    // "s_" + eventId instead of eventId. The click handler and
                                    // getObjectGraphForEvent recognise this prefixed key.
                                    return isSingle && eventId.equals(b_eventId) ? "s_" + eventId : b_eventId;
                                })
                                .flatMap(eventGroup -> {
                                    String groupEventId = eventGroup.getKey();
                                    Observable<Set<String>> setObservable =
                                            eventGroup.map(BookmarkableBriefcase::getBookmarks).lift(OperatorToObservableSet.instance());
                                    Timber.d("set bookmarks id collected");
                                    return setObservable.map(eventBookmarks -> Pair.create(groupEventId, eventBookmarks));
                                })
                                .toMap(pair -> pair.first, pair -> pair.second)
                );
    }

    @NonNull
    private Observable<List<BookmarksEvent>> buildBookmarksEventList(Map<String, Set<String>> bookmarksMap) {
        return Observable.from(bookmarksMap.keySet())
                .flatMap(eventId -> {
                    ObjectGraph objectGraph = getObjectGraphForEvent(eventId);
                    HoustonProvider houstonProvider = objectGraph.get(HoustonProvider.class);
                    ReactiveDataFacade dataFacade = objectGraph.get(ReactiveDataFacade.class);
                    Set<String> bookmarkableIds = bookmarksMap.get(eventId);
                    // bookmarkableIds is the set of bookmarked ids collected for this key. An item
                    // counts only if its id is in that set.
                    Observable<List<BookmarksItemGroup>> groupObservable = getEventFeatures(houstonProvider, dataFacade)
                            .switchMap(features -> features
                                    .flatMap(feature -> {
                                        Feature baseFeature = (Feature) feature;
                                        BookmarkableFeature<?> bookmarkableFeature = (BookmarkableFeature<?>) feature;
                                        // A feature whose bookmarkable items are null is treated
                                        // as having none.
                                        return Observable.from(Utils.emptyIfNull(bookmarkableFeature.getBookmarkableItems()))
                                                .filter(obj -> bookmarkableIds.contains(obj.getId()))
                                                .count()
                                                .map(count -> count == 0 ? null :
                                                        new BookmarksItemGroup(count, baseFeature.id,
                                                                baseFeature.name,
                                                                bookmarkableFeature.getClass(), eventId));
                                    })
                                    .filter(RxUtils.notNull)
                                    .toSortedList(itemGroupComparator));
                    Timber.d("returning obs");
                    return groupObservable
                            .doOnNext((g) -> Timber.d("group emited"))
                            .flatMap(groups -> getBookmarksEvent(eventId, houstonProvider, groups));
                })
                .toList()
                ;
    }

    @NonNull
    private Observable<BookmarksEvent> getBookmarksEvent(String eventId, HoustonProvider houstonProvider, List<BookmarksItemGroup> groups) {
        Timber.d("before checking houston");

        return houstonProvider.getSavedConfigObservable()
                .subscribeOn(Schedulers.io())
                .doOnNext((f) -> Timber.d("config emited"))
                .flatMap($ ->
                        $ == null ? houstonProvider.pullAndCache() : Observable.just($)
                ).doOnNext((e) -> Timber.d("group emited2"))
                .map(config -> {
                    AppStageConfig cfg = config;
                    ConfigDetails data = cfg.data;
                    // App-level configs take the appearance label, or the application name when
                    // the label is empty, plus the "APP_ICON" marker. Event configs take the card
                    // name and its icon URL, which is null if the card has no icon.
                    if (data instanceof AppConfigDetails) {
                        String name = ((AppConfigDetails) data).appearance.label;
                        name = TextUtils.isEmpty(name) ? mAppMetadataHelper.getApplicationName() : name;
                        return new BookmarksEvent(name, eventId, "APP_ICON", groups);
                    } else {
                        EventCard eventCard = ((EventConfigDetails) data).card;
                        Timber.d("returning bookmark event");
                        return new BookmarksEvent(eventCard.name, eventId,
                                Utils.nullSafe(() -> eventCard.icon.getURL()), groups);
                    }
                }).onErrorResumeNext(err -> {
                    Timber.e(err, "error while loading event data");
                    return Observable.empty();
                });
    }

    @NonNull
    private Observable<Observable<BookmarkableFeature>> getEventFeatures(HoustonProvider houstonProvider, ReactiveDataFacade dataFacade) {
        // The attendee pseudo-feature is always emitted ahead of the config's bookmarkable
        // features. The config comes from both the saved copy and a fresh pull.
        return Observable.combineLatest(
                dataFacade.getAttendeeAllUpdates()
                        .first()
                        .map(list -> new FakeAttnedeeFeature(list, ctx)),
                Observable.amb(houstonProvider.getSavedConfigObservable()
                                .flatMap($ -> $ == null ? houstonProvider.pullAndCache() : Observable.just($)),
                        houstonProvider.pullAndCache())
                        .map(c -> Observable.from(c.data.features)
                                .ofType(BookmarkableFeature.class)),
                (FakeAttnedeeFeature, c) ->
                        Observable.concat(Observable.just(FakeAttnedeeFeature), c))
                .onErrorReturn((err) -> {
                    Timber.e(err, "error, while combining bookmarked features");
                    return Observable.empty();
                });
    }

    private ObjectGraph getObjectGraphForEvent(String eventId) {
        // Same mapping as the click handler: the app id or "s_" + app id gives a null event id, so
        // the app-level object graph is returned. Any other key gets its own graph.
        String br_event_id = mAppId.equals(eventId) || ("s_" + mAppId).equals(eventId) ? null : eventId;
        BaseBrivivelApplication application = BaseBrivivelApplication.getApp(getActivity());
        return application.getOrCreateObjectGraph(mAppId, br_event_id);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bookmarks);
    }

    public static BookmarkByEventFragment newInstance() {
        BookmarkByEventFragment fragment = new BookmarkByEventFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opened from the guide, this screen is not a home destination, so the home button is
        // disabled.
        if (isLaunchedFromGuide())
            getBaseActivity().getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }
}
