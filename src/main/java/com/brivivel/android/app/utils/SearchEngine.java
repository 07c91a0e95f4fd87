/*
 * Runs one search term against the event's attendees and against every configured guide feature
 * that holds items, and returns the results as one sectioned list adapter. search() combines two
 * streams: a live stream of attendee lists and a guide stream that reads the first app config,
 * sorts its features into a fixed order and filters each feature's items. Each feature is turned
 * into a titled adapter by getAdaptersForFeature, which receives a per-feature factory. Every
 * result row's click, whatever its section, goes through handleObjectClick to the optional
 * listener.
 */
package com.brivivel.android.app.utils;

import android.util.Pair;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.AboutAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Holds the activity and controllers that the result adapters need; one instance can serve
 * repeated search() calls.
 */
public class SearchEngine {

    /**
     * May stay null; clicks are then dropped by handleObjectClick.
     */
    private SearchEngine$OnSearchableObjectClickListener mOnSearchableObjectClickListener;

    private BaseAppActivity mBaseActivity;

    private ReactiveDataFacade mReactiveDataFacade;

    private BookmarkController mBookmarkController;

    private SessionReminderController mSessionReminderController;

    /**
     * Only stores the collaborators; no stream is started until search() is subscribed to.
     */
    public SearchEngine(BaseAppActivity activity, ReactiveDataFacade dataFacade,
                        BookmarkController bookmarkController, SessionReminderController reminderController) {
        
        mBaseActivity = activity;
        mReactiveDataFacade = dataFacade;
        mBookmarkController = bookmarkController;
        mSessionReminderController = reminderController;
    }

    public void setOnSearchableObjectClickListener(SearchEngine$OnSearchableObjectClickListener listener) {
        mOnSearchableObjectClickListener = listener;
    }

    private BaseAppActivity getBaseActivity() {
        return mBaseActivity;
    }

    /**
     * The returned stream emits a fresh MergeAdapter each time the attendee source emits, plus one
     * at the start, so subscribers should replace the adapter they show rather than append to it.
     */
    public Observable<MergeAdapter> search(String term) {

        Timber.d("search: " + term);

        final BaseAppActivity baseActivity = getBaseActivity();

        // first() takes a single config snapshot, so this stream completes and the toList()
        // further down can emit; the filtering work then runs on the computation scheduler.
        Observable<Pair<String, AbstractCustomViewAdapter>> guideDataObservable = getBaseActivity().getHoustonProvider().getApplicationConfig().first()
                .observeOn(Schedulers.computation())
                .flatMap(appConfig -> {
                    //features order
                    final List<Feature> featureList = (appConfig.data.features  != null)
                            ? new ArrayList<>(appConfig.data.features)
                            : new ArrayList<>();
                    //list of types for sorting
                    final List<String> featureListOrder = Arrays.asList(
                            "feature-people",
                            "feature-schedule",
                            "feature-speakers",
                            "feature-sponsors",
                            "feature-staff",
                            "feature-companies",
                            "feature-exhibitors",
                            "feature-about",
                            "feature-maps",
                            "feature-news"
                    );
                    //sort feature list
                    Collections.sort(featureList, Utils.compareBy(feature -> {
                        // The feature's type string is looked up in the fixed order list, so
                        // "feature-schedule" gets 1 and "feature-news" gets 9, while an unlisted
                        // type such as "feature-x" gets Integer.MAX_VALUE and lands after all
                        // listed ones.
                        final int orderIndex = featureListOrder.indexOf(feature.type);
                        // if something missing, sort last
                        return (orderIndex == -1) ? Integer.MAX_VALUE : orderIndex;
                    }));

                    // Each inner observable built below is synchronous, so the sections come out
                    // in the sorted feature order even though flatMap is used.
                    return Observable
                            .from(featureList)
                            .filter(feature -> feature instanceof HasItems)
                            .flatMap(feature -> {
                                Observable<Pair<String, AbstractCustomViewAdapter>> innerResults;
                                // List-style features implement HasItems themselves, so each is
                                // passed both as the feature (for its name) and as the item
                                // source.
                                if (feature instanceof SpeakersFeature) {
                                    final SpeakersFeature speakersFeature = (SpeakersFeature) feature;
                                    innerResults = getAdaptersForFeature(speakersFeature, speakersFeature, speakers -> {
                                        final SpeakersAdapter adapter = new SpeakersAdapter(baseActivity, mBookmarkController, speakers);
                                        adapter.setOnItemClickListener(speaker -> handleObjectClick(speakersFeature.name, speaker));
                                        return new AdapterAdapter(baseActivity, adapter);
                                    }, term, baseActivity);
                                } else if (feature instanceof SponsorsFeature) {
                                    final SponsorsFeature sponsorsFeature = (SponsorsFeature) feature;
                                    innerResults = getAdaptersForFeature(sponsorsFeature, sponsorsFeature, sponsors -> {
                                        final SponsorsAdapter adapter = new SponsorsAdapter(baseActivity, mBookmarkController, sponsors);
                                        adapter.setOnItemClickListener(sponsor -> handleObjectClick(sponsorsFeature.name, sponsor));
                                        return new AdapterAdapter(baseActivity, adapter);
                                    }, term, baseActivity);
                                } else if (feature instanceof ExhibitorsFeature) {
                                    final ExhibitorsFeature exhibitorsFeature = (ExhibitorsFeature) feature;
                                    innerResults = getAdaptersForFeature(exhibitorsFeature, exhibitorsFeature, exhibitors -> {
                                        final ExhibitorsAdapter adapter = new ExhibitorsAdapter(baseActivity, mBookmarkController, exhibitors);
                                        adapter.setOnItemClickListener(exhibitor -> handleObjectClick(exhibitorsFeature.name, exhibitor));
                                        return new AdapterAdapter(baseActivity, adapter);
                                    }, term, baseActivity);
                                } else if (feature instanceof AboutFeature) {
                                    final AboutFeature aboutFeature = (AboutFeature) feature;
                                    innerResults = getAdaptersForFeature(aboutFeature, aboutFeature, sections -> {
                                        final AboutAdapter adapter = new AboutAdapter(baseActivity, sections);
                                        adapter.setOnClicklListener(section -> handleObjectClick(aboutFeature.name, section));
                                        return new AdapterAdapter(baseActivity, adapter);
                                    }, term, baseActivity);
                                } else if (feature instanceof MapFeature) {
                                    final MapFeature mapFeature = (MapFeature) feature;
                                    innerResults = getAdaptersForFeature(mapFeature, mapFeature, places -> {
                                        final PlacesAdapter adapter = new PlacesAdapter(baseActivity, mBookmarkController, places);
                                        adapter.setOnItemClickListener(place -> handleObjectClick(mapFeature.name, place));
                                        return new AdapterAdapter(baseActivity, adapter);
                                    }, term, baseActivity);
                                } else if (feature instanceof ScheduleFeature) {

                                    // The schedule feature supplies its items through a lambda
                                    // returning getBookmarkableItems() instead of itself, so only
                                    // those sessions are searched.
                                    final ScheduleFeature scheduleFeature = (ScheduleFeature) feature;

                                    innerResults = getAdaptersForFeature(scheduleFeature,
                                            () -> scheduleFeature.getBookmarkableItems(),
                                            sessions -> {
                                                final PersonalScheduleAdapter adapter =
                                                        new PersonalScheduleAdapter(baseActivity, mSessionReminderController);
                                                // Headers are turned off because search results show
                                                // sessions as a flat list under the section title.
                                                adapter.setShowHeaders(false);
                                                adapter.setSessionClickListener((item, position) ->
                                                        handleObjectClick(scheduleFeature.name, item));
                                                adapter.setItems(sessions);
                                                return new AdapterAdapter(baseActivity, adapter);
                                            },
                                            term, baseActivity);
                                } else {
                                    // Any other HasItems feature contributes no section.
                                    innerResults = Observable.empty();
                                }

                                return innerResults;
                            })
                            .filter(RxUtils.notNull);
                });
        // startWith gives an empty attendee list first, so a result is built without waiting for
        // attendee data; the empty People adapter is then skipped by the isEmpty check.
        return mReactiveDataFacade
                .getAttendeeAllUpdates()
                .startWith(Collections.<Attendee>emptyList())
                .flatMap(attendees -> {
                    // Attendees are matched with the same Utils.match rule as the guide items.
                    return Observable.from(attendees)
                            .filter(item -> Utils.match(term, item))
                            .toList();
                })
                .map(attendees -> {
                    AttendeeAdapter adapter = new AttendeeAdapter(mBaseActivity, mBookmarkController, attendees);
                    // The null name set here does not reach the listener, because the merge step
                    // replaces this click listener with one that passes the section title.
                    adapter.setOnItemClickListener(item -> handleObjectClick(null, item));
                    return Pair.create(mBaseActivity.getString(R.string.people), new AdapterAdapter<>(getBaseActivity(), adapter));
                })
                .switchMap(attendeesPair -> {
                    // concat puts the People section first; toList waits for the guide stream to
                    // complete so the merge sees every section at once.
                    return Observable.concat(Observable.just(attendeesPair), guideDataObservable)
                            .toList()
                            .map(results -> {

                                // A new MergeAdapter is built per emission, so no adapter is
                                // shared between emitted results.
                                final MergeAdapter mergeAdapter = new MergeAdapter();

                                for (Pair<String, ? extends AbstractCustomViewAdapter> adapterPair : results) {

                                    // Sections with no matching rows get neither a title nor an
                                    // adapter; for example, a term matching only two sponsors
                                    // yields just a sponsors title followed by those two rows.
                                    if (!adapterPair.second.isEmpty()) {
                                        mergeAdapter.addView(Utils.generateTitle(mBaseActivity, adapterPair.first));
                                        // This listener replaces the ones set earlier, so every
                                        // click reports the section title, which for attendees is
                                        // the People string.
                                        adapterPair.second.setOnItemClickListener(item -> handleObjectClick(adapterPair.first, item));
                                        mergeAdapter.addAdapter(adapterPair.second);
                                    }
                                }
                                return mergeAdapter;
                            });
                });
    }

    /**
     * Filters the source's items by the term, wraps the matches in an adapter from the factory and
     * pairs it with the feature name. A null item list yields no pair at all, while a list with no
     * matches still yields a pair whose empty adapter the merge step later skips.
     */
    private <I extends SearchableItem> Observable<Pair<String, AbstractCustomViewAdapter>>
    getAdaptersForFeature(Feature feature, HasItems<I> hasItems, Func1<List<I>, AbstractCustomViewAdapter> createAdapterCall, String term, BaseActivity activity) {

        final String featureName = feature.name;
        // Items are read once when the search is built, so items changed later are not seen until
        // the next config read.
        final List<I> items = hasItems.getItems();

        return items != null
                ? Observable.from(items)
                .filter(item -> Utils.match(term, item))
                .toList()
                .map(filteredItems -> {
                    AbstractCustomViewAdapter adapter = createAdapterCall.call(filteredItems);
                    // Replaces the listener the factory set, and is itself replaced in the merge
                    // step; in both cases the feature name is passed along.
                    adapter.setOnItemClickListener(item -> handleObjectClick(feature.name, item));
                    return Pair.create(featureName, adapter);
                })
                : Observable.empty();
    }

    /**
     * Forwards the section name and clicked item; nothing happens while no listener is set.
     */
    private void handleObjectClick(String name, Object obj) {
        if (mOnSearchableObjectClickListener != null) {
            mOnSearchableObjectClickListener.onSearchableObjectClick(name, obj);
        }
    }
}
