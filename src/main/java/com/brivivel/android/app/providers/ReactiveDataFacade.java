/*
 * Registers keyed data entries with a ReactivePersistanceEngine. Each entry pairs a loader that
 * fetches from the social, event-card or builder services with a Jackson JavaType for its stored
 * form. Public methods then call getUpdatesFor or update on those same keys. The attendee and ad
 * loaders read the cached list to request only items after its greatest rev and merge by id, and
 * the event-tuple loader sends cached card versions so unchanged cards are reused. A
 * JsonRpcException from a service mostly becomes an empty or null result, while other errors
 * propagate.
 */
package com.brivivel.android.app.providers;

import android.content.SharedPreferences;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.chat.ChatMessagesResponse;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.notifications.NotificationListResponse;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.CommonSettings;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.rest.BuilderClient;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

@Singleton
public class ReactiveDataFacade {

    /**
     * Key strings shared by the constructor's addItem calls and the getter and update methods;
     * each pair must use the same constant to reach the same entry.
     */
    private static final String SPONSOR_ADS = "sponsor_ads";
    private static final String BADGES_LIST = "badges_list";
    private static final String COMMON_SETTINGS = "common_setings";
    private static final String SOCIAL_SETTINGS = "social_setings";

    private final SocialProvider mSocialProvider;
    private final HoustonProvider mHoustonProvider;
    private final TypeFactory mTypeFactory;
    private final BriefcaseHelper mBriefcaseHelper;
    private final BuilderClient mBuilderClient;

    /**
     * Field-injected, so it is set only after the constructor returns; only updateMyAttendee reads
     * it, to store myAttendeeId.
     */
    @Inject
    SharedPreferences mEventPrefs;

    /**
     * Application-scoped preferences, distinct from mEventPrefs by its qualifier; updateProfile
     * writes profileId here.
     */
    @ForApplication
    @Inject
    SharedPreferences mGlobalPrefs;

    /**
     * Orders attendees by their rev so Collections.max can pick the most recent cached attendee in
     * the attendee_all loader.
     */
    private final Comparator<Attendee> mAttendeeComparator = Utils.compareBy(value -> value.rev);
    private final ReactivePersistanceEngine mReactivePersistanceEngine;

    @Inject
    public ReactiveDataFacade(final SocialProvider socialProvider,
                              HoustonProvider mHoustonProvider,
                              final ObjectMapper mapper,
                              ReactivePersistanceEngine persistanceEngine,
                              ItemStreamerProvider itemStreamerProvider,
                              BriefcaseHelper briefcaseHelper, BuilderClient builderClient, @AppId String appId) {

        mSocialProvider = socialProvider;
        this.mHoustonProvider = mHoustonProvider;
        mReactivePersistanceEngine = persistanceEngine;
        mBriefcaseHelper = briefcaseHelper;
        mBuilderClient = builderClient;
        // Kept so each entry below can be given the JavaType that describes its stored value,
        // including generic list types.
        mTypeFactory = mapper.getTypeFactory();

        // The loader ignores both the current value and the action and always refetches the
        // profile. A JsonRpcException turns into a null profile instead of an error, so
        // subscribers see null rather than a failed stream.
        mReactivePersistanceEngine.addItem(
                "user_profile",
                (current, action) -> socialProvider.myProfile()
                        .onErrorResumeNext(e -> {
                            if (e instanceof JsonRpcException) {
                                return Observable.just((Profile) null);
                            } else {
                                return Observable.error(e);
                            }
                        }),
                getSimpleType(Profile.class),
                true
        );

        // This loader receives the cached tuple list, so updateEventTuples can send the cached
        // card versions and reuse unchanged cards.
        mReactivePersistanceEngine.addItem(
                "event_tuples",
                (current) -> updateEventTuples((List<EventCardTuple>) current),
                mTypeFactory.constructCollectionType(
                        ArrayList.class,
                        EventCardTuple.class),
                true);

        // The no-argument loader refetches the caller's attendee each time; a JsonRpcException
        // yields null and other errors fail the update.
        mReactivePersistanceEngine.addItem(
                "attendee_me",
                () -> mSocialProvider.attendeeMe()
                        .onErrorResumeNext(e ->
                                e instanceof JsonRpcException
                                        ? Observable.just(null)
                                        : Observable.error(e)),
                getSimpleType(Attendee.class)
        );

        // The streamer wraps timelineFetch and receives the LoadAction passed by updateTimeline.
        // Unlike chat and notifications, no JsonRpcException fallback is added here.
        mReactivePersistanceEngine.addItem(
                "timeline_2",
                itemStreamerProvider.createStreamer(socialProvider::timelineFetch).getUpdatable(),
                mTypeFactory.constructCollectionType(
                        ArrayList.class,
                        AbstractTimeLineContentItem.class
                )
        );

        // A JsonRpcException from chatFetch becomes an empty response page, so the streamer sees
        // no messages rather than an error.
        mReactivePersistanceEngine.addItem(
                "chat_4",
                itemStreamerProvider.createStreamer(
                        request -> socialProvider.chatFetch(request)
                                .onErrorResumeNext(e ->
                                        e instanceof JsonRpcException
                                                ? Observable.just(ChatMessagesResponse.empty())
                                                : Observable.error(e))).getUpdatable(),
                mTypeFactory.constructCollectionType(
                        ArrayList.class,
                        Message.class
                ),
                true);

        mReactivePersistanceEngine.addItem(
                "attendee_all",
                (current) -> {
                    // Stays null when nothing is cached, and is passed as null to loadAllAttendee.
                    String lastRev = null;

                    List<Attendee> value = (List<Attendee>) current;

                    // The size check is required because Collections.max throws
                    // NoSuchElementException on an empty list.
                    if (value != null && value.size() != 0) {
                        lastRev = Collections.max(value, mAttendeeComparator).rev;
                    }

                    // Fetches only attendees after lastRev. For example, if the cache holds x (rev
                    // a1) and y (rev a3), lastRev is a3, and a fresh y (rev a4) plus z arrive.
                    // Concat yields y-new, z, x, y-old, and distinct by id keeps y-new, z, x.
                    Observable<Attendee> ownerEventObservable = loadAllAttendee(lastRev);
                    // When the load fails, an empty list is emitted only if there was no cached
                    // value at all; with a cache, the error propagates.
                    Observable<Attendee> attendeeObservable = value != null ? Observable.from(value) : Observable.empty();

                    // freshly loaded attendees come first, so they win over cached ones with the same id
                    return Observable.concat(ownerEventObservable, attendeeObservable)
                            .distinct(event -> event.id)
                            .toList()
                            .onErrorResumeNext(e -> (value == null) ? Observable.just(Collections.emptyList()) : Observable.error(e));
                },
                mTypeFactory.constructCollectionType(
                        ArrayList.class,
                        Attendee.class));

        // A JsonRpcException from notifyFetch becomes an empty list response, so a failed fetch
        // shows as no notifications.
        mReactivePersistanceEngine.addItem(
                "notifications",
                itemStreamerProvider.createStreamer(
                        request -> socialProvider.notifyFetch(null)
                                .onErrorResumeNext(e ->
                                        e instanceof JsonRpcException
                                                ? Observable.just(NotificationListResponse.empty())
                                                : Observable.error(e))).getUpdatable(),
                mTypeFactory.constructCollectionType(
                        ArrayList.class,
                        Notification.class
                ),
                true);

        // Unwraps the badge response to its items list; a JsonRpcException yields an empty list,
        // and other errors propagate.
        mReactivePersistanceEngine.addItem(
                BADGES_LIST,
                () -> mSocialProvider.badgesList()
                        .map(badgeListResponse -> badgeListResponse.items)
                        .onErrorResumeNext(e ->
                                e instanceof JsonRpcException
                                        ? Observable.just(Collections.emptyList())
                                        : Observable.error(e)),
                mTypeFactory.constructCollectionType(
                        ArrayList.class,
                        Badge.class
                )
        );

        // Reads result.social_settings from the builder JSON tree; path returns a missing node
        // instead of null when a field is absent. Any stream error is replaced by a default
        // SocialSettings, so this entry never emits an error.
        mReactivePersistanceEngine.addItem(
                SOCIAL_SETTINGS,
                () -> mBuilderClient.socialSettings(appId)
                        .map(jsonNode -> {
                            try {
                                return mapper.treeToValue(jsonNode
                                        .path("result")
                                        .path("social_settings"), SocialSettings.class);
                            } catch (JsonProcessingException e) {}
                            // Reached only when conversion throws JsonProcessingException, so a
                            // malformed payload is stored as null rather than failing the stream.
                            return null;
                        }).onErrorReturn(throwable -> new SocialSettings()),
                mTypeFactory.uncheckedSimpleType(SocialSettings.class)
        );

        // Same parsing as social settings, but here any stream error yields null rather than a
        // default object.
        mReactivePersistanceEngine.addItem(
                COMMON_SETTINGS,
                () -> mBuilderClient.commonSettings(appId)
                        .map(jsonNode -> {
                            try {
                                return mapper.treeToValue(jsonNode
                                        .path("result")
                                        .path("common_settings"), CommonSettings.class);
                            } catch (JsonProcessingException e) {}
                            return null;
                        }).onErrorReturn(throwable -> null),
                mTypeFactory.uncheckedSimpleType(CommonSettings.class)
        );

        // Uses the same rev-based incremental merge as attendee_all, but has no error fallback, so
        // a failed ad load errors even when nothing is cached.
        mReactivePersistanceEngine.addItem(
                SPONSOR_ADS,
                (current) -> {
                    String lastRev = null;

                    List<Advertisement> value = (List<Advertisement>) current;

                    if (value != null && value.size() != 0) {
                        // Rev is a String, so the greatest rev is chosen in string order; the
                        // empty check keeps Collections.max from throwing.
                        lastRev = Collections.max(value, (lhs, rhs) -> lhs.rev.compareTo(rhs.rev)).rev;
                    }

                    Observable<Advertisement> remotlyFetchedObs = loadAllAds(lastRev);
                    Observable<Advertisement> localValueObs = value != null ? Observable.from(value) : Observable.empty();

                    return Observable.concat(remotlyFetchedObs, localValueObs)
                            .distinct(value1 -> value1.id)
                            .toList();
                },
                mTypeFactory.constructCollectionType(
                        ArrayList.class,
                        Advertisement.class));
    }

    public Observable<Profile> getProfileUpdates() {
        return mReactivePersistanceEngine.<Profile>getUpdatesFor("user_profile");
    }

    /**
     * The result comes from the user_profile loader; a null profile (from a JsonRpcException) is
     * skipped, so the last stored profileId is kept.
     */
    public Observable<Profile> updateProfile() {
        return mReactivePersistanceEngine.<Profile>update("user_profile")
                .doOnNext(profile -> {
                    if (profile != null) mGlobalPrefs.edit().putString("profileId", profile.id).apply();
                });
    }

    public Observable<List<EventCardTuple>> getEventTuplesListUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("event_tuples");
    }

    public Observable<List<EventCardTuple>> updateEventTuplesList() {
        return mReactivePersistanceEngine.update("event_tuples");
    }

    public Observable<Attendee> getMyAttendeeUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("attendee_me");
    }

    /**
     * A null attendee is skipped, so myAttendeeId in the event preferences keeps its previous
     * value.
     */
    public Observable<Attendee> updateMyAttendee() {
        return mReactivePersistanceEngine.<Attendee>update("attendee_me")
                .doOnNext(attendee -> {
                    if (attendee != null) mEventPrefs.edit().putString("myAttendeeId", attendee.id).apply();
                });
    }

    public Observable<List<Badge>> getMyBadgesUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor(BADGES_LIST);
    }

    /**
     * Searches each emitted badge list for the id. If a list lacks it, first signals
     * NoSuchElementException and the returned stream ends with that error.
     */
    public Observable<Badge> getBadgesUpdates(String badgeId) {
        return getMyBadgesUpdates()
                .flatMap(badges -> Observable.from(badges)
                        .filter(badge -> badge.id.equals(badgeId)).first()); // only first must be
    }

    public Observable<List<Badge>> updateMyBadges() {
        return  mReactivePersistanceEngine.update(BADGES_LIST);
    }

    public Observable<List<AbstractTimeLineContentItem>> getTimelineUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("timeline_2");
    }

    /**
     * The LoadAction carries afterId, beforeId and limit to the timeline streamer's fetch; a null
     * id leaves that bound to the streamer.
     */
    public Observable<List<AbstractTimeLineContentItem>> updateTimeline(String afterId, String beforeId, int limit) {
        return mReactivePersistanceEngine.update("timeline_2", new ItemStreamer.LoadAction(afterId, beforeId, limit));
    }

    /**
     * Emits the messages to or from the chat's badge that are newer than the version recorded in a
     * matching ChatClearBriefcase. With version m5, ids m3 and m7 leave only m7; with no matching
     * briefcase the version is "0", so ids are compared against "0".
     */
    public Observable<List<Message>> getConversationUpdates(String chatId) {
        // defaultIfEmpty applies per briefcase list, so each briefcase emission produces at least
        // one version for combineLatest.
        Observable<String> lastActivatedObservable= mBriefcaseHelper.getBriefcaseObservable()
                .flatMap(briefcases -> Observable.from(briefcases)
                        .ofType(ChatClearBriefcase.class)
                        .filter(briefcase -> briefcase.getBadgeId().equals(chatId))
                        .map(briefcase -> briefcase.attrs.version)
                        .defaultIfEmpty("0")
                );

        // Keeps each filtered list as an unsubscribed Observable so the version filter can be
        // applied later, once the latest version is known.
        Observable<Observable<Message>> chatUpdatesObservable = getChatUpdates()
                .map(messages -> Observable.from(messages)
                        .filter(message -> message.entry.fromBadge.id.equals(chatId) || message.entry.toBadge.id.equals(chatId)));

        // Ids are compared as strings, so newer here means greater in string order. Each
        // combination yields an Observable of a list, which the identity flatMap flattens into the
        // result.
        return Observable.combineLatest(lastActivatedObservable, chatUpdatesObservable, (lastActiveId, messages) -> {
            return messages.filter(message -> lastActiveId.compareTo(message.id) < 0).toList();
        }).flatMap(UtilityFunctions.<Observable<List<Message>>>identity());
    }

    public Observable<List<Message>> getChatUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("chat_4");
    }

    public Observable<List<Message>> updateChat(String afterId, String beforeId, int limit) {
        return mReactivePersistanceEngine.update("chat_4", new ItemStreamer.LoadAction(afterId, beforeId, limit));
    }

    /**
     * first with a predicate errors when uid is absent from a list, which triggers one reload
     * through updateAttendeeAll and a second search. If the uid is still missing, that error
     * reaches the subscriber; after the fallback, emissions come from updateAttendeeAll rather
     * than the update stream.
     */
    public Observable<Attendee> getAttendeeUpdates(final String uid) {
        return getAttendeeAllUpdates()
                .flatMap(list -> Observable.from(list).first(i -> i.id.equals(uid)))
                .onErrorResumeNext(e -> {
                    Timber.e(e, "error fetching owner datails, try to reload attendee list");
                    return updateAttendeeAll().flatMap(list -> Observable.from(list).first(i -> i.id.equals(uid)));
                });
    }

    public Observable<List<Attendee>> getAttendeeAllUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor("attendee_all");
    }

    public Observable<List<Attendee>> updateAttendeeAll() {
        return mReactivePersistanceEngine.update("attendee_all");
    }

    public Observable<List<Advertisement>> getAdsAllUpdates() {
        return mReactivePersistanceEngine.getUpdatesFor(SPONSOR_ADS);
    }

    public Observable<List<Advertisement>> updateAdsAll() {
        return mReactivePersistanceEngine.update(SPONSOR_ADS);
    }

    public Observable<List<Notification>> getNotifications() {
        return mReactivePersistanceEngine.getUpdatesFor("notifications");
    }

    public Observable<List<Notification>> updateNotifications() {
        return mReactivePersistanceEngine.update("notifications");
    }

    public Observable<SocialSettings> getSocialSettings() {
        return mReactivePersistanceEngine.getUpdatesFor(SOCIAL_SETTINGS);
    }

    public Observable<SocialSettings> updateSocialSettings() {
        return mReactivePersistanceEngine.update(SOCIAL_SETTINGS);
    }

    public Observable<CommonSettings> getCommonSettings() {
        return mReactivePersistanceEngine.getUpdatesFor(COMMON_SETTINGS);
    }

    public Observable<CommonSettings> updateCommonSettings() {
        return mReactivePersistanceEngine.update(COMMON_SETTINGS);
    }

    /**
     * Builds a non-generic JavaType for the class with an empty type-parameter array; used for the
     * single-object profile and attendee entries.
     */
    private JavaType getSimpleType(Class<?> klass) {
        return mTypeFactory.constructSimpleType(
                klass,
                new JavaType[]{}
        );
    }

    /**
     * Gives RxUtils.loadAllfromLastRev the starting rev, a fetch of attendeeAll from a given rev
     * unwrapped to its items, and an extractor for each item's rev.
     */
    private Observable<Attendee> loadAllAttendee(String lastRev) {

        return RxUtils.loadAllfromLastRev(
                lastRev,
                (currentRev) -> mSocialProvider
                        .attendeeAll(currentRev)
                        .map(r -> r.items),
                (item) -> item.rev);
    }

    /**
     * Same scheme as loadAllAttendee but over adsAll, returning advertisements newer than lastRev.
     */
    private Observable<Advertisement> loadAllAds(String lastRev) {

        return RxUtils.loadAllfromLastRev(
                lastRev,
                (currentRev) -> mSocialProvider.adsAll(currentRev).map(r -> r.items),
                (item) -> item.rev);
    }

    /**
     * Indexes cached cards by event id, which requires each cached tuple's first to be non-null. A
     * null list leaves the map empty, so every event is requested with version 0 and no card is
     * reused.
     */
    private Observable<List<EventCardTuple>> updateEventTuples(final List<EventCardTuple> eventTuples) {
        final Map<String, EventCard> map = new HashMap<>();

        if (eventTuples != null) {
            for (EventCardTuple tuple : eventTuples) {
                map.put(tuple.first.id, tuple.second);
            }
        }

        // event cards are requested in batches of 10 events
        return  mSocialProvider
                    .eventList()
                    .map(r -> r.items)
                    .flatMapIterable(UtilityFunctions.<List<Event>>identity())
                    .buffer(10)
                    .flatMap(buffer -> eventCards(buffer, map).flatMapIterable(UtilityFunctions.<List<EventCardTuple>>identity()))
                    .toList()
                    .doOnNext(list ->
                            Timber.d("all tuples: %s", list.size()));
    }

    /**
     * Asks the card service about one batch of events, sending each event id with its cached card
     * version or 0 when uncached. An empty or null batch returns an empty list without any
     * request.
     */
    private Observable<List<EventCardTuple>> eventCards(List<Event> eventList, final Map<String, EventCard> map) {
        final Map<String, Event> eventMap;

        if (eventList == null || eventList.isEmpty()) {
            return Observable.just(Collections.emptyList());
        }

        final HashMap<String, Integer> postData = new HashMap<>();
        eventMap = new HashMap<>();

        for (Event event : eventList) {
            EventCard card = map.get(event.id);
            int version = 0;
            if (card != null) {
                version = card.version;
            }

            postData.put(event.id, version);
            eventMap.put(event.id, event);
        }

        // For example, cached A at version 3 and uncached B send {A:3, B:0}. A reply of {A:304,
        // B:200 with data} yields (A, cached card) and (B, new card).
        return mHoustonProvider.eventCards(postData)
                .map(stringEventCardResponseMap -> {
                    List<EventCardTuple> tuples = new ArrayList<>();
                    for (String key : stringEventCardResponseMap.keySet()) {
                        EventCardResponse response = stringEventCardResponseMap.get(key);

                        // 304 means the card for this version is unchanged, so the cached card
                        // from map is paired with the event.
                        if (response.code == 304) {
                            tuples.add(new EventCardTuple(eventMap.get(key), map.get(key)));
                        } else if (response.code == 200 && response.data != null) {
                            tuples.add(new EventCardTuple(
                                    eventMap.get(key), stringEventCardResponseMap.get(key).data));
                        }
                    }
                    return tuples;
                });
    }

    /**
     * An event (first: the attendee's state in it) with its card (second: the details shown).
     * Saved with the rest of the event list, so it reads back from its JSON.
     */
    public static class EventCardTuple {
        /**
         * updateEventTuples indexes cached tuples by first.id, so a stored tuple needs a non-null
         * first.
         */
        public final Event first;
        public final EventCard second;

        /**
         * Jackson builds instances through this constructor, matching the JSON properties first
         * and second, because the fields are final and there is no no-argument constructor.
         */
        @JsonCreator
        public EventCardTuple(@JsonProperty("first") Event first, @JsonProperty("second") EventCard second) {
            this.first = first;
            this.second = second;
        }
    }
}
