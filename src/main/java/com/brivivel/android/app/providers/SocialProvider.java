package com.brivivel.android.app.providers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventKey;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.attendee.AttendeeListResponse;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.chat.ChatMessagesResponse;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.notifications.NotificationListResponse;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentNewsListResponse;
import com.brivivel.android.app.model.timeline.recent.RecentTweetsListResponse;
import com.brivivel.android.app.rpc.JsonRpcClient;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func0;

/**
 * The social API: JSON-RPC calls to the "social" path, one method per call, named as the Java
 * method and with named params. Every call carries the app id and this graph's event key
 * (X-App-Id, X-Event-Key; no event key in a graph without an event), and the login session that
 * login and register start (see {@link JsonRpcClient}). The session is kept in the application
 * preferences, so it is shared by every event graph and dropped with them on logout.
 *
 * Refusals come as {@link com.brivivel.android.app.rpc.JsonRpcException}s carrying the server's
 * message. Create and save calls emit [id, rev]; list calls emit {items}; stream calls emit a page
 * with a cursor, "0" on the last page.
 */
@Singleton
public class SocialProvider {

    private static final String APP_HEADER = "X-App-Id";
    private static final String EVENT_HEADER = "X-Event-Key";

    private final ObjectMapper mMapper;
    private final JsonRpcClient mRpcClient;
    private final Map<String, String> mHeaders = new HashMap<>();

    @Inject
    public SocialProvider(OkHttpClient client, ObjectMapper mapper,
                          @ForApplication SharedPreferences applicationPreferences,
                          @AppId String appId, @EventKey String eventKey) {
        mMapper = mapper;
        mRpcClient = new JsonRpcClient(client, mapper, "social", applicationPreferences);
        mHeaders.put(APP_HEADER, appId);
        mHeaders.put(EVENT_HEADER, eventKey);
    }

    // ---- account and profile

    public Observable<LoginResponse> login(String email, String password) {
        return call("login", LoginResponse.class, params("email", email, "password", password));
    }

    /**
     * Login with an account of a social network; an account not seen before registers a new
     * profile (action register).
     */
    public Observable<LoginResponse> login(SocialNetwork network, String accountId) {
        return call("login", LoginResponse.class, params("network", network.name(), "account", accountId));
    }

    public Observable<LoginResponse> register(String email, String password) {
        return call("register", LoginResponse.class, params("email", email, "password", password));
    }

    public Observable<Boolean> logout() {
        return call("logout", Boolean.class, params());
    }

    public Observable<Profile> myProfile() {
        return call("myProfile", Profile.class, params());
    }

    /**
     * The value is stored as text, so true comes back in Profile.settings as "true". Emits the
     * stored text.
     */
    public Observable<String> profileSettings(String key, Object value) {
        return call("profileSettings", String.class, params("key", key, "value", String.valueOf(value)));
    }

    /**
     * Adds an e-mail login to the profile. Emits the profile id.
     */
    public Observable<String> profileConnect(String email, String password) {
        return call("profileConnect", String.class, params("email", email, "password", password));
    }

    /**
     * Adds a social network account to the profile. Emits the profile id.
     */
    public Observable<String> profileConnect(SocialNetwork network, String accountId) {
        return call("profileConnect", String.class, params("network", network.name(), "account", accountId));
    }

    public Observable<Boolean> profileDisconnect(SocialNetwork network, String accountId) {
        return call("profileDisconnect", Boolean.class, params("network", network.name(), "account", accountId));
    }

    /**
     * The server sends a reset code to the address; {@link #profileResetPassword} takes it.
     */
    public Observable<Boolean> profileForgotPassword(String email) {
        return call("profileForgotPassword", Boolean.class, params("email", email));
    }

    public Observable<Boolean> profileResetPassword(String email, String code, String password) {
        return call("profileResetPassword", Boolean.class, params("email", email, "code", code, "password", password));
    }

    /**
     * Emits the profile id.
     */
    public Observable<String> accountChangePassword(String currentPassword, String newPassword) {
        return call("accountChangePassword", String.class, params("current", currentPassword, "password", newPassword));
    }

    public Observable<String> registerPushToken(String token) {
        return call("registerPushToken", String.class, params("token", token));
    }

    // ---- attendees and badges

    public Observable<Attendee> attendeeMe() {
        return call("attendeeMe", Attendee.class, params());
    }

    /**
     * The attendees with a rev greater than the given one (all of them for null).
     */
    public Observable<AttendeeListResponse> attendeeAll(String rev) {
        return call("attendeeAll", AttendeeListResponse.class, params("rev", rev));
    }

    public Observable<Attendee> attendeeFetch(String attendeeId) {
        return call("attendeeFetch", Attendee.class, params("id", attendeeId));
    }

    public Observable<AttendeeActivityItemsResponse> activityFetch(String cursor, String attendeeId) {
        return call("activityFetch", AttendeeActivityItemsResponse.class, params("cursor", cursor, "attendee", attendeeId));
    }

    public Observable<ItemsResponse<Badge>> badgesList() {
        return call("badgesList", itemsType(Badge.class), params());
    }

    public Observable<String[]> badgeCreate(BadgeAttributes attrs) {
        return call("badgeCreate", String[].class, params("attrs", attrs));
    }

    public Observable<String[]> badgeSave(String badgeId, String rev, BadgeAttributes attrs) {
        return call("badgeSave", String[].class, params("id", badgeId, "rev", rev, "attrs", attrs));
    }

    public Observable<Boolean> badgeSettings(String badgeId, String key, boolean value) {
        return call("badgeSettings", Boolean.class, params("id", badgeId, "key", key, "value", value));
    }

    public Observable<BadgeTagsListResponse> badgeTagsList() {
        return call("badgeTagsList", BadgeTagsListResponse.class, params());
    }

    // ---- events and check-in

    public Observable<ItemsResponse<Event>> eventList() {
        return call("eventList", itemsType(Event.class), params());
    }

    public Observable<String[]> checkin(String eventId, String badgeId) {
        return call("checkin", String[].class, params("event", eventId, "badge", badgeId));
    }

    /**
     * Check-in with an Eventbrite ticket, which the server checks.
     */
    public Observable<String[]> eventbriteCheckin(Activity activity, String badgeId, String email,
                                                  String orderId, String barcode, String eventId) {
        return call("eventbriteCheckin", String[].class, params("badge", badgeId, "email", email,
                "order", orderId, "barcode", barcode, "event", eventId));
    }

    /**
     * The holder of a paid Eventbrite ticket for the event, found by order id or barcode; the
     * server refuses with "No valid ticket".
     */
    public Observable<EventbriteAttendee> eventbriteAttendee(String eventId, String email, String orderId,
                                                             String barcode) {
        return call("eventbriteAttendee", EventbriteAttendee.class, params("event", eventId, "email", email,
                "order", orderId, "barcode", barcode));
    }

    public Observable<Boolean> checkout(String eventId) {
        return call("checkout", Boolean.class, params("event", eventId));
    }

    // ---- timeline and content

    /**
     * A page of the timeline, newest first, from the cursor on, its own included (the newest page
     * for null).
     */
    public Observable<Page<AbstractTimeLineContentItem>> timelineFetch(String cursor) {
        return call("timelineFetch", pageType(AbstractTimeLineContentItem.class), params("cursor", cursor));
    }

    public Observable<String[]> timelineCreatePost(String text, List<Attachment> attachments) {
        return call("timelineCreatePost", String[].class, params("text", text, "attachments", attachments(attachments)));
    }

    public Observable<String[]> timelineCreatePhoto(String title, String url, List<Attachment> attachments) {
        return call("timelineCreatePhoto", String[].class, params("title", title, "url", url,
                "attachments", attachments(attachments)));
    }

    public Observable<String[]> timelineEditPost(String id, String rev, String text, List<Attachment> attachments) {
        return call("timelineEditPost", String[].class, params("id", id, "rev", rev, "text", text,
                "attachments", attachments(attachments)));
    }

    public Observable<String[]> timelineEditPhoto(String id, String rev, String title, List<Attachment> attachments) {
        return call("timelineEditPhoto", String[].class, params("id", id, "rev", rev, "title", title,
                "attachments", attachments(attachments)));
    }

    public Observable<TimelineDetails> fetchTimelinePostThread(String contentId) {
        return call("fetchTimelinePostThread", TimelineDetails.class, params("id", contentId));
    }

    public Observable<TimelineDetails> fetchTimelinePhotoThread(String contentId) {
        return call("fetchTimelinePhotoThread", TimelineDetails.class, params("id", contentId));
    }

    /**
     * Emits the id of the like.
     */
    public Observable<String> like(String contentId, String attendeeId) {
        return call("like", String.class, params("id", contentId, "attendee", attendeeId));
    }

    /**
     * Emits the content id.
     */
    public Observable<String> unlike(String contentId) {
        return call("unlike", String.class, params("id", contentId));
    }

    public Observable<String[]> replyTo(String contentId, String text, String attendeeId) {
        return call("replyTo", String[].class, params("id", contentId, "text", text, "attendee", attendeeId));
    }

    public Observable<String[]> editReply(String replyId, String rev, String text) {
        return call("editReply", String[].class, params("id", replyId, "rev", rev, "text", text));
    }

    public Observable<Boolean> contentHide(String contentId) {
        return call("contentHide", Boolean.class, params("id", contentId));
    }

    public Observable<Boolean> contentUnhide(String contentId) {
        return call("contentUnhide", Boolean.class, params("id", contentId));
    }

    public Observable<Boolean> contentMarkInappropriate(String contentId) {
        return call("contentMarkInappropriate", Boolean.class, params("id", contentId));
    }

    /**
     * option is 0-based; the poll's stat and voted count from 1.
     */
    public Observable<Boolean> vote(String pollId, int option) {
        return call("vote", Boolean.class, params("id", pollId, "option", option));
    }

    public Observable<ItemsResponse<QuickPollTimeLineItem>> pollsForSession(String sessionId) {
        return call("pollsForSession", itemsType(QuickPollTimeLineItem.class), params("session", sessionId));
    }

    public Observable<Rating> rating(String targetId) {
        return call("rating", Rating.class, params("target", targetId));
    }

    // ---- chat and notifications

    public Observable<ChatMessagesResponse> chatFetch(String cursor) {
        return call("chatFetch", ChatMessagesResponse.class, params("cursor", cursor));
    }

    public Observable<String[]> chatSend(String fromBadgeId, String toBadgeId, String text) {
        return call("chatSend", String[].class, params("from", fromBadgeId, "to", toBadgeId, "text", text));
    }

    /**
     * The server answers every notification in one page (cursor "0").
     */
    public Observable<NotificationListResponse> notifyFetch(String cursor) {
        return call("notifyFetch", NotificationListResponse.class, params("cursor", cursor));
    }

    // ---- briefcase

    public Observable<String[]> briefcaseSave(Briefcase briefcase) {
        return call("briefcaseSave", String[].class, params("briefcase", briefcase));
    }

    public Observable<ItemsResponse<Briefcase>> briefcaseSync(String rev) {
        return call("briefcaseSync", itemsType(Briefcase.class), params("rev", rev));
    }

    // ---- ads and recent items

    public Observable<ItemsResponse<Advertisement>> adsAll(String rev) {
        return call("adsAll", itemsType(Advertisement.class), params("rev", rev));
    }

    public Observable<AttendeeListResponse> recentAttendees() {
        return call("recentAttendees", AttendeeListResponse.class, params());
    }

    public Observable<RecentTweetsListResponse> recentTweets() {
        return call("recentTweets", RecentTweetsListResponse.class, params());
    }

    public Observable<RecentNewsListResponse> recentNews() {
        return call("recentNews", RecentNewsListResponse.class, params());
    }

    // ---- grouping

    /**
     * The calls of the stream are made as it makes them, one request each. The server takes a
     * batch array too, which the client does not need for correct results.
     */
    public <T> Observable<T> inTransaction(Observable<T> calls) {
        return calls;
    }

    /**
     * As {@link #inTransaction(Observable)}, with the stream built on subscription.
     */
    public <T> Observable<T> inTransaction(Func0<Observable<T>> calls) {
        return Observable.defer(calls);
    }

    // ---- wire helpers

    private <R> Observable<R> call(String method, Class<R> resultClass, ObjectNode params) {
        return call(method, mMapper.getTypeFactory().constructType(resultClass), params);
    }

    private <R> Observable<R> call(String method, final JavaType resultType, ObjectNode params) {
        return mRpcClient.call(method, params, mHeaders).map(result -> {
            try {
                return mMapper.<R>readValue(mMapper.treeAsTokens(result), resultType);
            } catch (IOException e) {
                throw new IllegalStateException("unreadable result of " + method, e);
            }
        });
    }

    private JavaType itemsType(Class<?> itemClass) {
        return mMapper.getTypeFactory().constructParametricType(ItemsResponse.class, itemClass);
    }

    private JavaType pageType(Class<?> itemClass) {
        return mMapper.getTypeFactory().constructParametricType(Page.class, itemClass);
    }

    /**
     * Attachments are written as List<Attachment>, so each one keeps its type.
     */
    private JsonNode attachments(List<Attachment> attachments) {
        if (attachments == null) {
            return NullNode.getInstance();
        }
        try {
            return mMapper.readTree(mMapper
                    .writerFor(mMapper.getTypeFactory().constructCollectionType(List.class, Attachment.class))
                    .writeValueAsString(attachments));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private ObjectNode params(Object... namesAndValues) {
        ObjectNode params = mMapper.createObjectNode();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            params.set((String) namesAndValues[i],
                    value == null ? NullNode.getInstance()
                            : value instanceof JsonNode ? (JsonNode) value
                            : mMapper.<JsonNode>valueToTree(value));
        }
        return params;
    }

    /**
     * A complete list: {"items": [...]}.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ItemsResponse<T> {
        public List<T> items;
    }

    /**
     * One page of a cursor stream: {"cursor": ..., "items": [...]}.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Page<I extends Identifiable> implements Streamable<I> {
        public String cursor;
        public List<I> items;

        @Override
        public String getCursor() {
            return cursor;
        }

        @Override
        public List<I> getItems() {
            return items;
        }
    }
}
