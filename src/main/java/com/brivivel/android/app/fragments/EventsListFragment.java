/*
 * Shows events as grouped cards, filtered by hidden and visibility flags and by a search query,
 * under a header styled by the app config, with pull-to-refresh. onCreate starts a data update and
 * builds a cached stream that pairs the latest event list with the latest query. onViewCreated
 * subscribes to that stream and rebuilds a MergeAdapter of group separators and card adapters on
 * every emission. The search menu pushes query text into the shared subject. Both swipe layouts
 * ask the provider to refresh and run another list update, stopping their spinner on the first
 * notification.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.EventCardAdapter;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.SearchWidget;
import com.brivivel.pro_show.R;
import com.commonsware.cwac.merge.MergeAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class EventsListFragment extends BaseAppFragment implements Injectable {
    private static final String TAG = EventsListFragment.class.getSimpleName();

    public static EventsListFragment newInstance() {
        return new EventsListFragment();
    }

    @Inject HoustonProvider mHoustonProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    // bound by EventsListFragment$$ViewInjector
    ObservableListView listView;
    View loadingEventsContainer;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Typed as a SwipeRefreshLayout so that the empty state also supports pull-to-refresh.
     */
    SwipeRefreshLayout noEventsContainer;

    @Inject @AppId String appId;
    private Observable<Pair<List<ReactiveDataFacade.EventCardTuple>, String>> mPairObservable;
    /**
     * Starts with "" so combineLatest has a query value as soon as the first event list arrives;
     * later subscribers get the most recent query.
     */
    final BehaviorSubject<String> mQuerySubject = BehaviorSubject.create("");
    public final Observable<String> searchObs = mQuerySubject.asObservable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SocialManagerUtils.initializeSocialManager(this);
        setHasOptionsMenu(true);

        // Subscribing is what starts the update. The error action is empty, so a failed update is
        // swallowed rather than raising OnErrorNotImplementedException.
        addOnDestroySubscription(mReactiveDataFacade.updateEventTuplesList()
                .subscribe(new Action1<List<EventCardTuple>>() {
                    @Override
                    public void call(List<EventCardTuple> eventCardTuples) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));


        // combineLatest emits once both sources have emitted, then again whenever either one
        // changes. observeOn moves delivery to the main thread because the subscriber touches
        // views. cache shares one upstream subscription and replays cached pairs, so a recreated
        // view gets data without subscribing to the facade again.
        mPairObservable = Observable.combineLatest(
                mReactiveDataFacade.getEventTuplesListUpdates(),
                searchObs,
                (eventTuples, searchQuery) -> new Pair<>(eventTuples, searchQuery))
                .observeOn(AndroidSchedulers.mainThread())
                .cache(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_events;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null query passes TextUtils.isEmpty, so the list is shown unfiltered when the view is
        // rebuilt.
        mQuerySubject.onNext(null);

        // config
        final HeaderView headerView = new HeaderView(getActivity());

        // size paddings for swipe refresh
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // With an example width of 1080 px and density 2.0, start is 1080*3/8 = 405 and end is 405
        // + 128 = 533.
        int start = dm.widthPixels * 3 / 8;
        int end = (int) (start + 64 * dm.density);
        swipeRefreshLayout.setProgressViewOffset(true, start, end);

        // add config header
        listView.addHeaderView(headerView);

        // If the wrapper data is not an AppConfigDetails, the cast throws and the catch shows the
        // placeholder, as a stream error does.
        final Subscription appConfigSubscription = mHoustonProvider.getApplicationConfig()
                .subscribe(appConfigWrapper -> {
                    try {
                        final AppConfigDetails appConfigDetails = (AppConfigDetails) appConfigWrapper.data;
                        Timber.d("appConfigDetails.appearance: " + appConfigDetails.appearance);
                        headerView.setVisibility(View.VISIBLE);
                        headerView.setApperence(appConfigDetails.appearance, true);
                    } catch (Exception ex) {
                        Timber.e(ex, "ERROR");
                        headerView.showPlaceholder();
                    }
                }, throwable -> {
                    Timber.e(throwable, "ERROR");
                    headerView.showPlaceholder();
                });

        // Tied to the view's lifetime because it captures headerView.
        addOnDestroyViewSubscription(appConfigSubscription);

        final Subscription displayUpdatesSubscription = mPairObservable
                .subscribe(pair -> {
                    // Works on a copy, so filtering never touches the list emitted by the facade.
                    final List<EventCardTuple> tupleList = new ArrayList<>(pair.first);

                    final List<EventCardTuple> visibleList = new ArrayList<>();
                    for (EventCardTuple tuple : tupleList) {
                        // An event is skipped when hidden.status is true, or when visibility is
                        // non-null, the user has not attended, and visibility is empty or
                        // "hidden". For example, visibility "hidden" with attended false is
                        // skipped, while the same event with attended true is kept.
                        if ((tuple.first.hidden != null && tuple.first.hidden.status) ||
                                (tuple.second.visibility != null && ((!tuple.first.attended) &&
                                        (TextUtils.isEmpty(tuple.second.visibility) || tuple.second.visibility.equals("hidden"))))) {
                            // skip event
                        } else {
                            visibleList.add(tuple);
                        }
                    }

                    final List<EventCardTuple> searchFilteredList = new ArrayList<>();
                    if (TextUtils.isEmpty(pair.second)) {
                        // empty search query
                        searchFilteredList.addAll(visibleList);
                    } else {
                        // Matching is a case-insensitive substring test on name, venue, address
                        // and about. For example, the query "Jazz" matches the venue "The Jazz
                        // Cellar". Null or empty fields never match.
                        final String query = pair.second.toLowerCase();

                        for (EventCardTuple eventCardTuple : visibleList) {
                            final String name = eventCardTuple.second.name != null ? eventCardTuple.second.name.toLowerCase() : null;
                            final String venue = eventCardTuple.second.venue != null ? eventCardTuple.second.venue.toLowerCase() : null;
                            final String address = eventCardTuple.second.address != null ? eventCardTuple.second.address.toLowerCase() : null;
                            final String about = eventCardTuple.second.about != null ? eventCardTuple.second.about.toLowerCase() : null;
                            if ((!TextUtils.isEmpty(name) && name.contains(query)) ||
                                    (!TextUtils.isEmpty(venue) && venue.contains(query)) ||
                                    (!TextUtils.isEmpty(address) && address.contains(query)) ||
                                    (!TextUtils.isEmpty(about) && about.contains(query))) {
                                searchFilteredList.add(eventCardTuple);
                            }
                        }
                    }
                    // sortEvents returns the group titles in display order and a map from each
                    // title to its events.
                    final DataUtils.SortedData data = DataUtils.sortEvents(getActivity(), searchFilteredList);
                    MergeAdapter adapter = new MergeAdapter();
                    for (String group : data.groups) {
                        // Separators are added as disabled views, so they cannot be clicked.
                        adapter.addView(getSeparator(group), false);
                        //noinspection unchecked
                        adapter.addAdapter(new EventCardAdapter(getActivity(), data.data.get(group)));
                    }
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener((adapterView, itemView, i, l) -> {
                        // ListView.getAdapter returns the adapter wrapped with the header view, so
                        // position i also counts the config header. The header and separators fail
                        // the instanceof check and are ignored.
                        Object item = listView.getAdapter().getItem(i);
                        if (item instanceof EventCardTuple) {
                            EventCardTuple tuple = (EventCardTuple) item;
                            // A checked-in attendee opens a new MainActivity for that event.
                            // Otherwise the event card replaces the current content.
                            if (tuple.first.attendee != null && tuple.first.attendee.checkedIn) {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                BaseAppActivity.putArgs(intent, appId, tuple.first.id);
                                startActivity(intent);
                            } else {
                                EventCardFragment frg = EventCardFragment.newInstance(tuple.first.id);
                                getBaseActivity().switchContent(frg);
                            }
                        }
                    });
                    // The count includes separators, so it is zero only when no group exists. The
                    // loading view is hidden only when there are cards to show.
                    if (adapter.getCount() == 0) {
                        noEventsContainer.setVisibility(View.VISIBLE);
                    } else {
                        noEventsContainer.setVisibility(View.GONE);
                        loadingEventsContainer.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    noEventsContainer.setVisibility(View.VISIBLE);
                    Log.e(TAG, "ERROR", throwable);
                });

        addOnDestroyViewSubscription(displayUpdatesSubscription);

        setupSwipeToRefresh(swipeRefreshLayout);
        setupSwipeToRefresh(noEventsContainer);
    }

    /**
     * Registered on both the list layout and the empty-state layout, each stopping its own
     * spinner.
     */
    private void setupSwipeToRefresh(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(() -> {
                    mHoustonProvider.refresh();
                    // materialize turns items, completion and errors into plain notifications, so
                    // the spinner stops on the first notification, including after a failure.
                    addOnDestroyViewSubscription(mReactiveDataFacade.updateEventTuplesList()
                            .materialize()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(notification -> {
                                swipeRefreshLayout.setRefreshing(false);
                            }));
                }
        );
        // Takes color resource ids, not resolved color values.
        swipeRefreshLayout.setColorScheme(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    private View getSeparator(String title) {
        // Inflated with no parent because MergeAdapter inserts the view into the list itself.
        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.events_separator, null);
        textView.setText(title);
        return textView;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.events);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Timber.d("onCreateOptionsMenu");
        inflater.inflate(R.menu.search, menu);
        SearchWidget searchWidget = SearchWidget.from(getActivity(), menu);
        searchWidget.setVisible(true);
        // Clears any earlier query each time the menu is built, so the list starts unfiltered.
        mQuerySubject.onNext(null);
        searchWidget.setOnSearchQuerryChangedListener(new SearchWidget.OnSearchQuerryChangedListener() {
            @Override
            public void onSearchQuerryChanged(String query) {
                // Each change re-emits through combineLatest with the latest event list and
                // refilters the list.
                mQuerySubject.onNext(query);
            }
        });
    }

};
