/*
 * Builds one newest-first timeline list from five sources: local timeline content, social "recent"
 * items, custom items, the signed-in attendee and ads. agregate() joins them with combineLatest,
 * so each new value from any source rebuilds the whole list through agregateBundle, which filters
 * out hidden entries and sorts by timestamp. Ads are enriched from the app config (targets,
 * sessions, icon placeholders) and from briefcase hide records. Recent lists are kept in the
 * cacheRecents field, and recent attendees are saved as JSON in SharedPreferences so
 * cachedRecentItems can show them before live data arrives. loadNewer pushes a signal on
 * contentUpdates, which makes the recents rebuild.
 */
package com.brivivel.android.app.providers.timeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeListResponse;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;
import com.brivivel.android.app.model.timeline.recent.RecentItem;
import com.brivivel.android.app.model.timeline.recent.RecentNewsItem;
import com.brivivel.android.app.model.timeline.recent.RecentNewsListResponse;
import com.brivivel.android.app.model.timeline.recent.RecentTweetsListResponse;
import com.brivivel.android.app.model.timeline.recent.RecentTwitterItem;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * A singleton, so cacheRecents and contentUpdates are shared by every subscriber of agregate() and
 * every caller of loadNewer().
 */
@Singleton
public class TimeLineAgregator {

    /**
     * Preference key used by both saveRecentAttendees and readCachedRecents.
     */
    public static final String RECENT_ATTENDEES_KEY = "recent_attendees";
    /**
     * Refresh signal with no payload. Each onNext, sent by loadNewerInternal, re-emits the latest
     * social settings inside agregate, which rebuilds the recents. A PublishSubject only delivers
     * later events, so agregate puts a leading null in front of it.
     */
    private final PublishSubject<Object> contentUpdates = PublishSubject.create();
    @Inject
    protected ReactiveDataFacade mReactiveDataFacade;
    @Inject
    protected BriefcaseHelper mBriefcaseHelper;
    @Inject
    protected SocialProvider mSocialProvider;
    @Inject
    protected Context ctx;
    @Inject
    protected TimeLineCustomItemsProvider mCustomItemsProvider;
    @Inject
    protected LocalTimelineManager mLocalTimelineManager;
    @Inject
    protected HoustonProvider mHoustonProvider;
    @Inject
    protected SharedPreferences mPreferences;
    @Inject
    protected ObjectMapper mMapper;
    /**
     * The last recents list emitted. When it is non-empty, agregate starts from it instead of
     * reading preferences again.
     */
    private List<RecentItem> cacheRecents = Collections.emptyList();

    public Observable<List<TimeLineItem>> agregate() {
        // Emits first the cached list (from memory, or from preferences on the io scheduler) and
        // then one rebuilt list for each settings change or content update. concatWith subscribes
        // to the live part only after the cached part completes. Every emitted list is stored
        // through setCacheRecents.
        Observable<List<RecentItem>> recents = (cacheRecents.isEmpty() ? cachedRecentItems() : Observable.just(cacheRecents))
                .concatWith(Observable
                .combineLatest(mReactiveDataFacade.getSocialSettings(),
                        Observable.just((Object) null).concatWith(contentUpdates),
                        TimeLineAgregator::selectSettings
                )
                .flatMap(this::buildSocialTimeline)
        ).doOnNext(this::setCacheRecents);

        Observable<List<TimeLineItem>> custom = mCustomItemsProvider.customItemUpdates();
        Observable<List<AbstractTimeLineContentItem>> timeline = mLocalTimelineManager.timeline();

        Observable<Attendee> attendee = mReactiveDataFacade.getMyAttendeeUpdates();

        // Maps item ids to icon resources, computed off the main thread for each config emission.
        Observable<Map<String, Integer>> iconsById = mHoustonProvider.getApplicationConfig()
                .observeOn(Schedulers.computation())
                .map(this::buildIconsById);

        // publish shares one config subscription between the two switchMap branches in
        // combineStreams. It emits Pairs of a targets-by-id map and a sessions-by-id map.
        Observable targetsAndSessions = mHoustonProvider.getApplicationConfig()
                .observeOn(Schedulers.computation())
                .publish(TimeLineAgregator::combineStreams);

        // Each briefcase emission becomes a HashSet of the target ids taken from hide records.
        Observable hidden = mBriefcaseHelper.getBriefcaseObservable().flatMap(TimeLineAgregator::hiddenAdsBriefcases);
        // Starts with an empty list, because the inner combineLatest emits only after targets,
        // ads, hidden ids and icons have each emitted once. Without it, the timeline would wait
        // for all four.
        Observable<List<Advertisement>> ads = Observable
                .just(Collections.<Advertisement>emptyList())
                .concatWith(Observable.combineLatest(
                        targetsAndSessions,
                        mReactiveDataFacade.getAdsAllUpdates(),
                        hidden,
                        iconsById,
                        this::applyAdsData
                ));

        // combineLatest emits nothing until every source has emitted once. So timeline, custom and
        // attendee get startWith defaults (an empty list, an empty list and a null attendee), and
        // recents and ads already begin with a value. Each combined snapshot is then filtered and
        // sorted in agregateBundle.
        return Observable
                .combineLatest(
                        timeline.doOnNext(TimeLineAgregator::logTimelineLoaded).startWith(Collections.<AbstractTimeLineContentItem>emptyList()),
                        recents.doOnNext(TimeLineAgregator::logRecentLoaded),
                        custom.doOnNext(TimeLineAgregator::logCustomItemsLoaded).startWith(Collections.<TimeLineItem>emptyList()),
                        attendee.doOnNext(TimeLineAgregator::logAttendeesLoaded).startWith((Attendee) null),
                        ads.doOnNext(TimeLineAgregator::logAdsLoaded),
                        TimeLineAgregator::createAgregationBundle
                )
                .flatMap(TimeLineAgregator::agregateBundle);
    }

    /**
     * Ignores the update value. It exists so that a contentUpdates signal re-emits the current
     * settings unchanged.
     */
    private static SocialSettings selectSettings(SocialSettings settings, Object update) {
        return settings;
    }

    /**
     * Merges the recent streams that the settings enable into one RecentItem stream and collects
     * it into a single list.
     */
    private Observable<List<RecentItem>> buildSocialTimeline(SocialSettings settings) {
        Observable<RecentItem> resolvableRecentsStream = Observable.empty();

        // Null settings fall back to a default SocialSettings, so the flag checks below cannot hit
        // a null.
        if (settings == null) {
            settings = new SocialSettings();
        }

        // Assigned rather than merged, because the stream is still the empty one at this point.
        if (settings.recentBadges) {
            resolvableRecentsStream = mSocialProvider.recentAttendees().flatMap(this::toRecentAttendees);
        }

        if (settings.recentTweets) {
            resolvableRecentsStream = resolvableRecentsStream.mergeWith(mSocialProvider.recentTweets().map(TimeLineAgregator::toTwitterItem));
        }

        if (settings.recentNews) {
            resolvableRecentsStream = resolvableRecentsStream.mergeWith(mSocialProvider.recentNews().map(TimeLineAgregator::toNewsItem));
        }

        // If any merged source fails, the merge ends. onErrorResumeNext then completes it, so
        // toList keeps only the items that arrived before the error instead of failing the
        // timeline.
        return mSocialProvider.inTransaction(
                resolvableRecentsStream.onErrorResumeNext(TimeLineAgregator::emptyOnError).toList()
        );
    }

    /**
     * Map attendees list response to the single recent attendees item.
     */
    private Observable toRecentAttendees(AttendeeListResponse listResponse) {
        // Keeps attendees whose badge name is not blank and who are not banned, saves that
        // filtered list, and wraps it as a single RecentAttendeeItem.
        return Observable
                .from(listResponse.items)
                .filter(TimeLineAgregator::hasBadgeName)
                .toList()
                .doOnNext(this::saveRecentAttendees)
                .map(RecentAttendeeItem::new);
    }

    /**
     * Null, empty and whitespace-only names all fail. For example, "  " trims to "" and is
     * rejected.
     */
    private static Boolean hasBadgeName(Attendee attendee) {
        String name = attendee.badge.attrs.name;
        boolean hasName = name != null && !name.trim().equals("");
        return hasName && !attendee.isBanned();
    }

    /**
     * Serialises the list with the injected ObjectMapper. A JSON failure is only logged, so the
     * recents stream continues without saving.
     */
    private void saveRecentAttendees(List attendees) {
        try {
            mPreferences
                    .edit()
                    .putString(RECENT_ATTENDEES_KEY, mMapper.writeValueAsString(attendees))
                    .apply();
        } catch (JsonProcessingException e) {
            Timber.e(e, "Unable to save recent attendees");
        }
    }

    private static RecentTwitterItem toTwitterItem(RecentTweetsListResponse tweets) {
        return new RecentTwitterItem(tweets.items);
    }

    private static RecentNewsItem toNewsItem(RecentNewsListResponse news) {
        return new RecentNewsItem(news.items);
    }

    /**
     * Used with onErrorResumeNext so that a failing social fetch completes the stream instead of
     * erroring it.
     */
    private static Observable emptyOnError(Throwable e) {
        return Observable.empty();
    }

    /**
     * Called through doOnNext for every recents list, including the cached one that comes first.
     */
    private void setCacheRecents(List cacheRecents) {
        this.cacheRecents = cacheRecents;
    }

    // Icon resources lookup

    private Map buildIconsById(AppStageConfig config) {
        // For each feature that implements HasItems, maps every Identifiable item id to that
        // feature's icon resource, so an ad pointing at the item can show a placeholder. If the
        // same id appears in two features, the later feature's icon wins.
        Map<String, Integer> result = new HashMap<>();
        if (config.data.features != null) {
            for (Feature feature : config.data.features) {
                if (feature instanceof HasItems) {
                    HasItems hasItems = ((HasItems) feature);
                    int placeholder = FeaturesUtils.getIconResource(ctx, feature);
                    if (hasItems.getItems() != null) {
                        for (Object item : hasItems.getItems()) {
                            if (item instanceof Identifiable) {
                                result.put(((Identifiable) item).getId(), placeholder);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    // Pairs ad targets by id with sessions by id
    private static Observable combineStreams(Observable<AppStageConfig> streams) {
        // zip pairs the n-th targets map with the n-th sessions map. Both come from the same
        // published config emission, so each config yields one Pair.
        return Observable.zip(
                streams.switchMap(TimeLineAgregator::sponsorsExhibitorsSpeakers),
                streams.switchMap(TimeLineAgregator::sessionItems),
                Pair::new);
    }

    /**
     * Builds a map from target id to AdsTarget out of sponsor, exhibitor and speaker items.
     */
    private static Observable<Map<String, AdsTarget>> sponsorsExhibitorsSpeakers(AppStageConfig config) {
        List<SponsorsFeature> sponsors = config.data.getFeaturesByClass(SponsorsFeature.class);
        List<ExhibitorsFeature> exhibitors = config.data.getFeaturesByClass(ExhibitorsFeature.class);
        List<SpeakersFeature> speakers = config.data.getFeaturesByClass(SpeakersFeature.class);

        Observable<AdsTarget> sponsorsItems = Observable.from(sponsors)
                .flatMapIterable(TimeLineAgregator::sponsorItems);

        Observable<AdsTarget> exhibitorsItems = Observable.from(exhibitors)
                .flatMapIterable(TimeLineAgregator::exhibitorItems);

        Observable<AdsTarget> speakersItems = Observable.from(speakers)
                .flatMapIterable(TimeLineAgregator::speakerItems);

        // toMap overwrites duplicate keys. Because the streams are concatenated in this order, a
        // speaker beats an exhibitor, and an exhibitor beats a sponsor, with the same id.
        return Observable.concat(sponsorsItems, exhibitorsItems, speakersItems).toMap(TimeLineAgregator::targetId);
    }

    private static Iterable sponsorItems(final SponsorsFeature feature) {
        return Utils.emptyIfNull(feature.getItems());
    }

    private static Iterable exhibitorItems(final ExhibitorsFeature feature) {
        return Utils.emptyIfNull(feature.getItems());
    }

    private static Iterable speakerItems(final SpeakersFeature feature) {
        return Utils.emptyIfNull(feature.getItems());
    }

    private static String targetId(AdsTarget adsTarget) {
        return adsTarget.getId();
    }

    /**
     * Flattens schedule features into days, then into sessions, keyed by session id. For a
     * duplicate id, the last session wins.
     */
    private static Observable<Map<String, Session>> sessionItems(AppStageConfig config) {
        return Observable.from(config.data.getFeaturesByClass(ScheduleFeature.class))
                .flatMapIterable(TimeLineAgregator::scheduleDays)
                .flatMapIterable(TimeLineAgregator::daySessions)
                .toMap(TimeLineAgregator::sessionId);
    }

    private static Iterable<Day> scheduleDays(final ScheduleFeature schedule) {
        return Utils.emptyIfNull(schedule.days);
    }

    private static Iterable<Session> daySessions(final Day day) {
        return Utils.emptyIfNull(day.sessions);
    }

    private static String sessionId(final Session session) {
        return session.id;
    }

    /**
     * Ignores every briefcase entry that is not an AdsHideBriefcase. applyAdsData checks each ad's
     * id against the resulting set.
     */
    private static Observable hiddenAdsBriefcases(List<?> briefcases) {
        return Observable
                .from(briefcases)
                .ofType(AdsHideBriefcase.class)
                .map(TimeLineAgregator::briefcaseTargetId)
                .toList()
                .map(HashSet::new);
    }

    private static String briefcaseTargetId(AdsHideBriefcase b) {
        return b.attrs.targetId;
    }

    /**
     * Mutates each Advertisement in place and returns the same list instance. It runs again on
     * every combined emission.
     */
    private List applyAdsData(
            Pair<Map<String, AdsTarget>, Map<String, Session>> pair,
            List ads,
            Set hiddenIDs,
            Map iconsById
    ) {
        Map<String, AdsTarget> targets = pair.first;
        Map<String, Session> sessions = pair.second;

        for (Advertisement ad : (List<Advertisement>) ads) {
            // A known target is attached, and its placeholder icon is set only if iconsById has an
            // entry for that id.
            AdsTarget target = targets.get(ad.targetId);
            if (target != null) {
                ad.entities.target = target;
                Integer iconResource = (Integer) iconsById.get(ad.entities.target.getId());
                if (iconResource != null) {
                    ad.targetPlaceholderIcon = iconResource;
                }
            } else {
                // With no matching target, the icon is set to -1 and the ad falls back to its
                // embedded default target JSON. If parsing fails, the existing target is left as
                // it is.
                ad.targetPlaceholderIcon = -1;
                try {
                    AdsTarget t = mMapper.treeToValue(ad.entities.defaultTargetNode, AdsTarget.class);
                    ad.entities.target = t;
                } catch (Exception e) {
                    // default target has not been parsed
                }
            }

            // Only session ads look up their session. An unknown sessionId stores null, which
            // filterHidden later drops.
            if (ad.type.equals("ads.session")) {
                Session session = sessions.get(ad.attrs.sessionId);
                ad.attrs.session = session;
            }

            // Marks the ad hidden when its id is in the hidden set, so filterHidden skips it.
            if (hiddenIDs.contains(ad.id)) {
                ad.hidden.status = true;
            }
        }

        return ads;
    }

    /**
     * Logging callbacks for doOnNext. The emitted values are ignored.
     */
    private static void logTimelineLoaded(List list) {
        Timber.d("timeline loaded");
    }

    private static void logRecentLoaded(List list) {
        Timber.d("recent items loaded");
    }

    private static void logCustomItemsLoaded(List list) {
        Timber.d("custom items loaded");
    }

    private static void logAttendeesLoaded(Attendee attendee) {
        Timber.d("attendees loaded");
    }

    private static void logAdsLoaded(List ads) {
        Timber.d("ads loaded");
    }

    /**
     * Packs one snapshot of the latest value from each source for agregateBundle.
     */
    private static AgregationBundle createAgregationBundle(
            List<AbstractTimeLineContentItem> timeline,
            List<RecentItem> recents,
            List<TimeLineItem> custom,
            Attendee attendee,
            List<Advertisement> ads
    ) {
        return new AgregationBundle(timeline, recents, custom, attendee, ads);
    }

    /**
     * The concat order does not matter because the result is sorted. Timeline items are filtered
     * with the attendee id, so an item hidden by its owner stays visible to that owner. Ads pass
     * null, and an empty id is used while no attendee has loaded.
     */
    private static Observable agregateBundle(AgregationBundle bundle) {
        Observable<RecentItem> nonEmptyRecents = Observable.from(bundle.recents)
                .filter(TimeLineAgregator::hasItems);

        String attendeeId = bundle.attendee != null ? bundle.attendee.id : "";

        return Observable
                .concat(
                        Observable.from(filterHidden(bundle.timeline, attendeeId)),
                        nonEmptyRecents,
                        Observable.from(filterHidden(bundle.ads, null)),
                        Observable.from(bundle.custom)
                )
                .toSortedList(TimeLineAgregator::compareByTimestamp);
    }

    /**
     * Drops recent items with no entries, for example an attendee item made from an empty list.
     */
    private static Boolean hasItems(RecentItem t) {
        return t.getItems().size() > 0;
    }

    /**
     * Reversed compare, so newer items come first: timestamps 200 and 100 sort as 200, then 100.
     */
    private static Integer compareByTimestamp(TimeLineItem lhs, TimeLineItem rhs) {
        return rhs.getTimeStamp().compareTo(lhs.getTimeStamp());
    }

    /**
     * Observes recent items stream from cache.
     */
    public Observable<List<RecentItem>> cachedRecentItems() {
        // Reads the saved attendees on the io scheduler, wraps them as RecentAttendeeItem, and
        // collects the result with toList. The list is emitted when the read completes, which lets
        // agregate's concatWith move on to live data.
        return RxUtils
                .async(this::readCachedRecents, Schedulers.io())
                .<RecentItem>map(RecentAttendeeItem::new)
                .toList();
    }

    /**
     * @return persisted recent attendees or empty list.
     */
    private List readCachedRecents() {
        try {
            // A missing key reads as "[]", which yields an empty list. Any read or parse exception
            // also yields an empty list.
            String json = mPreferences.getString(RECENT_ATTENDEES_KEY, "[]");
            // A raw cast is needed because ArrayList.class cannot be typed as
            // Class<ArrayList<Attendee>>. constructCollectionType gives Jackson the element type,
            // so elements are read as Attendee objects.
            Class<ArrayList<Attendee>> target = (Class) ArrayList.class;

            ArrayList<Attendee> attendees = mMapper.readValue(
                    json,
                    mMapper.getTypeFactory().constructCollectionType(target, Attendee.class)
            );

            return Utils.filterNotNull(attendees);
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public Observable<List<AbstractTimeLineContentItem>> loadOlder(final String olderThan) {
        // Fetches up to 30 items older than the given cursor.
        return mReactiveDataFacade.updateTimeline(olderThan, null, 30);
    }

    public Observable<List<AbstractTimeLineContentItem>> loadNewer(final String newerThan) {
        // Runs the refresh through SocialProvider.inTransaction.
        return mSocialProvider.inTransaction(() -> loadNewerInternal(newerThan));
    }

    private Observable loadNewerInternal(String newerThan) {
        // Fires the refresh signal first, so agregate rebuilds the recents alongside the new
        // timeline fetch.
        contentUpdates.onNext((Object) null);

        Observable full = mReactiveDataFacade.updateTimeline(null, newerThan, -1);
        // An ads refresh error becomes null, so zip still emits. keepFirst then discards the ads
        // result and returns only the timeline list.
        Observable ads = mReactiveDataFacade.updateAdsAll().onErrorReturn(TimeLineAgregator::nullOnError);

        return Observable.zip(full, ads, TimeLineAgregator::keepFirst);
    }

    private static List nullOnError(Throwable e) {
        return null;
    }

    private static List keepFirst(List first, List second) {
        return first;
    }

    /**
     * Uses a limit of 30 unless both bounds are given, in which case it passes -1, the same value
     * loadNewerInternal uses.
     */
    public void updateItems(final String olderThan, final String newerThan) {
        int limit = 30;
        if (olderThan != null && newerThan != null) {
            limit = -1;
        }
        mReactiveDataFacade.updateTimeline(olderThan, newerThan, limit);
    }

    /**
     * Keeps only visible items. Since && binds tighter than ||, an item is visible when it has no
     * hidden info, when its status is false, or when it was hidden "by" "owner" and the owner id
     * equals userId. For example, a post hidden by its owner stays visible only to that owner.
     */
    public static List<TimeLineItem> filterHidden(final List<? extends TimeLineItem> source, final String userId) {
        final Func2<Hidden, String, Boolean> isVisible = (hidden, ownerId) ->
                hidden == null || !hidden.status || "owner".equals(hidden.by) && ownerId != null && ownerId.equals(userId);

        List<TimeLineItem> result = new ArrayList<>(source.size());
        for (final TimeLineItem item : source) {
            if (item instanceof TimeLinePost) {
                final TimeLinePost post = (TimeLinePost) item;
                if (isVisible.call(post.entry.hidden, post.entry.owner.id)) {
                    result.add(item);
                }
            } else if (item instanceof TimeLineDisplayGroup) {
                final TimeLineDisplayGroup group = (TimeLineDisplayGroup) item;
                // Photos are filtered one by one. A group left with no photos is dropped, and a
                // kept group has its entry list replaced in place.
                final List<TimeLinePhoto> filtered = new ArrayList<>(group.entry.size());
                for (final TimeLinePhoto photo : group.entry) {
                    if (isVisible.call(photo.entry.hidden, photo.entry.owner.id)) {
                        filtered.add(photo);
                    }
                }
                if (filtered.size() > 0) {
                    group.entry = filtered;
                    result.add(group);
                }
            } else if (item instanceof QuickPollTimeLineItem) {
                final QuickPollTimeLineItem qpItem = (QuickPollTimeLineItem) item;
                // Passes a null owner id, so a hidden poll cannot use the owner exception.
                if (isVisible.call(qpItem.entry.hidden, null)) {
                    result.add(item);
                }
            } else if (item instanceof Advertisement) {
                final Advertisement ad = (Advertisement) item;

                // Session ads whose session could not be resolved in applyAdsData are dropped.
                if ("ads.session".equals(ad.type) && ad.attrs.session == null) {
                    continue;
                }

                // skip scheduled ads that are not published yet
                if (!"now".equals(ad.publish) && System.currentTimeMillis() < ad.scheduledAt.time.getTime()) {
                    continue;
                }

                // This explicit check drops any ad with status set, so the owner rule in isVisible
                // never applies to ads.
                if (ad.hidden.status) {
                    continue;
                }

                if (isVisible.call(ad.hidden, null)) {
                    result.add(item);
                }
            } else {
                // Any other item type, such as recent and custom items, passes through unchanged.
                result.add(item);
            }
        }
        return result;
    }

    /**
     * An immutable snapshot of the five combined sources, passed from createAgregationBundle to
     * agregateBundle.
     */
    private static class AgregationBundle {
        final List<AbstractTimeLineContentItem> timeline;
        final List<RecentItem> recents;
        final List<TimeLineItem> custom;
        final Attendee attendee;
        final List<Advertisement> ads;

        AgregationBundle(List<AbstractTimeLineContentItem> timeline, List<RecentItem> recents,
                List<TimeLineItem> custom, Attendee attendee, List<Advertisement> ads) {
            this.timeline = timeline;
            this.recents = recents;
            this.custom = custom;
            this.attendee = attendee;
            this.ads = ads;
        }
    }
}
