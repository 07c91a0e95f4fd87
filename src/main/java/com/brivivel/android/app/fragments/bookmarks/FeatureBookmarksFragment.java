/*
 * Shows the items of one feature that the user has bookmarked and not hidden, as a list with an
 * empty-state view. onCreate resolves the feature class from its name and injects dependencies
 * from the object graph for appId and eventId. onViewCreated combines a stream of the feature with
 * a stream of visible bookmark ids, and on each emission fillContent asks getAdapterFor for a
 * type-specific adapter over the matching items. Pull-to-refresh, when enabled, emits into the
 * updates subject, which starts a briefcase sync and stops the spinner when a result arrives.
 * Tapping an item opens its details fragment in a modal activity.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.BookmarkableBriefcase;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.FakeAttnedeeFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.BottomItemDividerDecoration;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.pro_show.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class FeatureBookmarksFragment extends BaseAppFragment {

    RecyclerView recyclerView;
    View emptyView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject @BriefcaseEventId String mBriefcaseEventId;

    @Inject
    HoustonProvider mHoustonProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    AppMetadataHelper mAppMetadataHelper;
    @Inject
    BriefcaseHelper briefcaseHelper;
    @Inject
    BookmarkController mBookmarkController;
    @Inject
    SessionReminderController mSessionReminderController;

    /**
     * These must be set before onCreate runs: featureClassName is resolved there, and appId and
     * eventId select the object graph and are reused when opening item details.
     */
    String appId;
    String eventId;
    String featureId;
    String featureClassName;

    Class<? extends Feature> featureClass;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookmarks;
    }

    /**
     * Emits when the user pulls to refresh and triggers a briefcase sync.
     */
    private PublishSubject<Void> updates = PublishSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // featureClass is only compared with FakeAttnedeeFeature below, to choose where the
            // feature stream comes from.
            featureClass = (Class<? extends Feature>) Class.forName(featureClassName);
        } catch (ClassNotFoundException cnfe) {
            throw new RuntimeException(cnfe);
        }
        // Injection has to happen here, before onViewCreated, because that method reads every
        // @Inject field; the graph is looked up by appId and eventId.
        BrivivelApplication.getApp(getActivity()).getOrCreateObjectGraph(appId, eventId)
                .inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_light);
        recyclerView.addItemDecoration(new BottomItemDividerDecoration(dividerDrawable));
        // Refresh stays off until the profile stream emits a non-null profile, at which point the
        // subscription below switches it on.
        swipeRefreshLayout.setEnabled(false);
        addOnDestroyViewSubscription(
                mReactiveDataFacade.getProfileUpdates()
                        .filter(RxUtils.notNull)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profile ->
                                swipeRefreshLayout.setEnabled(true)));

        // Only in social apps does a pull emit into updates, which the sync subscription further
        // down consumes.
        if (mAppMetadataHelper.isSocial()) {
            swipeRefreshLayout.setOnRefreshListener(
                    () -> updates.onNext((Void) null)
            );
            swipeRefreshLayout.setColorSchemeResources(R.color.appearance_light_blue,
                    R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }

        // ids of the bookmarked items that are not hidden
        final Observable<Set<String>> bookmarkableItemsObs = briefcaseHelper.getBriefcaseObservable()
                .flatMap(briefcases -> Observable.from(briefcases)
                        .ofType(BookmarkableBriefcase.class)
                        .filter(briefcase ->
                                (briefcase).hidden != null &&
                                        !(briefcase).hidden.status)
                        .map(briefcase -> (briefcase).getItemId())
                        .toList()
                        .map((Func1<List<String>, Set<String>>) HashSet::new));


        // For the attendee feature, a new FakeAttnedeeFeature is built from each attendee list.
        // For any other class, the feature is looked up by featureId on each application config
        // emission. A null lookup result reaches fillContent, matches no adapter type and shows
        // the empty view.
        final Observable<Feature> featureUpdates = featureClass.equals(FakeAttnedeeFeature.class) ?
                mReactiveDataFacade.getAttendeeAllUpdates()
                        .map(attendees -> (Feature)
                                new FakeAttnedeeFeature(attendees, getActivity())) :
                mHoustonProvider.getApplicationConfig()
                    .map(config -> config
                            .data.getFeatureById(featureId));

        // combineLatest emits only once both streams have emitted, and again whenever either one
        // does, pairing it with the other's latest value. Example: briefcases A (hidden.status
        // false, item "s1"), B (hidden null) and C (hidden.status true, item "s3") give the set
        // {"s1"}, so only s1 can appear.
        addOnDestroyViewSubscription(Observable.combineLatest(
                featureUpdates,
                bookmarkableItemsObs,
                Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> fillContent(pair.first, pair.second))
        );

        // switchMap abandons a still-running sync when a new pull arrives. materialize turns the
        // sync's items, error and completion into notifications, so a failed sync reaches the
        // subscriber as data and does not end the updates subscription.
        addOnDestroyViewSubscription(
                updates.switchMap(o -> briefcaseHelper.sync().materialize())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(briefcasesNotification -> {
                            // Runs for every notification, completion included, so the spinner
                            // stops whatever the sync outcome.
                            swipeRefreshLayout.setRefreshing(false);
                            if (briefcasesNotification.isOnNext()) {
                                Timber.d("breifcases synced");
                            } else if (briefcasesNotification.isOnError()) {
                                // Errors are reported to the user with the bookmarks message, and
                                // the subscription stays alive for the next pull.
                                Utils.userError(getActivity(),
                                        briefcasesNotification.getThrowable(),
                                        getString(R.string.can_not_update_bookmarks),
                                        "Briefcases sync error");
                            }
                        })
        );
    }

    /**
     * Replaces the list adapter on each combined emission. A null adapter, from a null feature or
     * one of no handled type, and an adapter with no items both show the empty view in place of
     * the list.
     */
    private <T extends Feature & BookmarkableFeature>
    void fillContent(Feature feature, Set<String> bookmarks) {

        RecyclerView.Adapter adapter = getAdapterFor((T) feature, bookmarks);
        recyclerView.setAdapter(adapter);
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If Utils returns no details fragment for the item, the tap does nothing. Otherwise the
     * fragment opens inside ModalEventActivity for the same app and event.
     */
    private void handleItemClick(String featureName, Object item) {
        BaseAppFragment fragment = Utils.getItemDetailsFragment(featureName, item);
        if (fragment != null) {
            startActivity(ModalEventActivity.intent(getActivity(), appId, eventId, fragment));
        }
    }

    /**
     * Builds the adapter that matches the feature's concrete type; the first matching instanceof
     * branch wins, and a feature of none of these types gives null.
     */
    private <T extends Feature & BookmarkableFeature<?>>
    RecyclerView.Adapter getAdapterFor(T feature, Set<String> bookmarks) {

        // The filter passed to traverse keeps an item only when its getId is in bookmarks. For
        // example, ids s1 and s2 with bookmarks {s1} leave just s1.
        final List items = RxUtils.traverse(feature.getBookmarkableItems(),
                items1 -> items1.filter(item -> bookmarks.contains(item.getId())));

        RecyclerView.Adapter adapter = null;

        if (feature instanceof SponsorsFeature) {
            final SponsorsAdapter sponsorAdapter = new SponsorsAdapter(getBaseActivity(),
                    mBookmarkController, items);
            adapter = sponsorAdapter;
            sponsorAdapter.setOnItemClickListener(item -> handleItemClick(feature.name, item));
        } else if (feature instanceof SpeakersFeature) {
            final SpeakersAdapter speakersAdapter = new SpeakersAdapter(getBaseActivity(),
                    mBookmarkController, items);
            adapter = speakersAdapter;
            speakersAdapter.setOnItemClickListener(item -> handleItemClick(feature.name, item));
        } else if (feature instanceof ExhibitorsFeature) {
            final ExhibitorsAdapter exhibitorsAdapter = new ExhibitorsAdapter(getBaseActivity(),
                    mBookmarkController, items);
            adapter = exhibitorsAdapter;
            exhibitorsAdapter.setOnItemClickListener(item -> handleItemClick(feature.name, item));
        } else if (feature instanceof ScheduleFeature) {
            // Unlike the constructor-fed adapters, the schedule adapter takes the session reminder
            // controller and receives its items through setItems after its click listener is set.
            final PersonalScheduleAdapter sessionsAdapter =
                    new PersonalScheduleAdapter(getActivity(), mSessionReminderController);
            sessionsAdapter.setSessionClickListener(
                    (session, pos) ->
                            handleItemClick(feature.name, session));
            sessionsAdapter.setItems(items);
            adapter = sessionsAdapter;
        } else if (feature instanceof MapFeature) {
            final PlacesAdapter placesAdapter = new PlacesAdapter(getActivity(),
                    mBookmarkController, items);
            adapter = placesAdapter;
            placesAdapter.setOnItemClickListener(item -> handleItemClick(feature.name, item));
        } else if (feature instanceof FakeAttnedeeFeature) {
            // The attendee adapter also receives its items through setItems instead of its
            // constructor.
            final AttendeeAdapter attendeeAdapter = new AttendeeAdapter(getActivity(),
                    mBookmarkController);
            adapter = attendeeAdapter;
            attendeeAdapter.setItems(items);
            attendeeAdapter.setOnItemClickListener(item -> handleItemClick(feature.name, item));
        }

        return adapter;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.bookmarks);
    }
}
