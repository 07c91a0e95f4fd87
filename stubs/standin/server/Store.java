// Part of the server stand-in (see StandInServer): the in-memory data and its JSON shapes.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Everything the stand-in knows, kept in memory and seeded from a JSON file. Ids and revs come from
 * two global counters and are zero-padded to 12 digits, so they sort as strings in the order they
 * were made, as the app expects (it compares ids and revs with String.compareTo).
 *
 * <p>Social data is kept per scope: an event id, or "s_" + app id for a single-event app (the app
 * sends "s_" + api key or "s_" + app id there). Profiles, badges, chat, notifications and
 * briefcases belong to a profile, not a scope.
 *
 * <p>Callers hold the store's monitor while they use it (Rpc does for every call).
 */
public final class Store {

    static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final Pattern RELATIVE_INSTANT = Pattern.compile("^now([+-]\\d+)d(?:([+-]\\d+)h)?$");
    private static final Pattern RELATIVE_LOCAL = Pattern.compile("^day([+-]\\d+)@(\\d\\d):(\\d\\d)$");

    final ObjectMapper json = new ObjectMapper();
    final String baseUrl;

    private final SecureRandom mRandom = new SecureRandom();
    private long mIds;
    private long mRevs;
    private long mLastTime;

    // ---- app and events
    String appId;
    String apiKey;
    ObjectNode appConfig;
    ObjectNode socialSettings;
    ObjectNode commonSettings;
    final Map<String, EventRec> events = new LinkedHashMap<>();

    // ---- people
    final Map<String, ProfileRec> profiles = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, BadgeRec> badges = new LinkedHashMap<>();
    final Map<String, AttendeeRec> attendees = new LinkedHashMap<>();
    final List<ObjectNode> badgeTags = new ArrayList<>();

    // ---- content
    final Map<String, ContentRec> contents = new LinkedHashMap<>();
    final Map<String, PollRec> polls = new LinkedHashMap<>();
    final List<MessageRec> messages = new ArrayList<>();
    final List<NotificationRec> notifications = new ArrayList<>();
    final Map<String, BriefcaseRec> briefcases = new LinkedHashMap<>();
    final Map<String, AdRec> ads = new LinkedHashMap<>();

    // ---- other services
    final List<TicketRec> tickets = new ArrayList<>();
    final Map<String, ObjectNode> feeds = new LinkedHashMap<>();
    final List<ObjectNode> tweets = new ArrayList<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<ObjectNode> keenEvents = new ArrayList<>();
    final List<ObjectNode> demoRequests = new ArrayList<>();
    final List<ObjectNode> outbox = new ArrayList<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ---- records

    static final class EventRec {
        String id;
        ObjectNode card;
        ObjectNode config;
        boolean hidden;
    }

    static final class ProfileRec {
        String id;
        String email;
        String salt;
        String passwordHash;
        final Map<String, String> social = new LinkedHashMap<>();
        final Map<String, String> settings = new LinkedHashMap<>();
        boolean banned;
        String resetCode;
    }

    static final class BadgeRec {
        String id;
        String rev;
        String profileId;
        ObjectNode attrs;
        final Map<String, Boolean> settings = new LinkedHashMap<>();
    }

    static final class AttendeeRec {
        String id;
        String rev;
        String scope;
        String profileId;
        String badgeId;
        boolean checkedIn;
        boolean banned;
    }

    static final class ContentRec {
        String id;
        String rev;
        String scope;
        String type;
        String ownerId;
        ObjectNode attrs;
        JsonNode attachments;
        long createdAt;
        long updatedAt;
        boolean hidden;
        String hiddenBy;
        final List<LikeRec> likes = new ArrayList<>();
        final List<ReplyRec> replies = new ArrayList<>();
        final Set<String> reportedBy = new LinkedHashSet<>();
    }

    static final class LikeRec {
        String id;
        String attendeeId;
        long createdAt;
    }

    static final class ReplyRec {
        String id;
        String rev;
        String attendeeId;
        String text;
        long createdAt;
        long updatedAt;
    }

    static final class PollRec {
        String id;
        String scope;
        String sessionId;
        String question;
        final List<String> options = new ArrayList<>();
        /**
         * profile id to the 1-based option voted for.
         */
        final Map<String, Integer> votes = new LinkedHashMap<>();
        final Map<String, Long> votedAt = new HashMap<>();
        String status;
        boolean isPublic;
        boolean hidden;
        long createdAt;
    }

    static final class MessageRec {
        String id;
        String fromBadgeId;
        String toBadgeId;
        String text;
        long createdAt;
    }

    static final class NotificationRec {
        String id;
        String profileId;
        String type;
        String scope;
        long createdAt;
        ObjectNode entry;
    }

    static final class BriefcaseRec {
        String profileId;
        String id;
        String rev;
        ObjectNode doc;
    }

    static final class AdRec {
        String id;
        String rev;
        String scope;
        ObjectNode doc;
    }

    static final class TicketRec {
        String eventId;
        String email;
        String orderId;
        String barcode;
        boolean used;
    }

    public static final class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    // ---- ids, revs, time

    String nextId() {
        return String.format(Locale.ROOT, "%012d", ++mIds);
    }

    String nextRev() {
        return String.format(Locale.ROOT, "%012d", ++mRevs);
    }

    /**
     * The current time, strictly later than any time handed out before, so that later content is
     * also newer.
     */
    long now() {
        long time = Math.max(System.currentTimeMillis(), mLastTime + 1);
        mLastTime = time;
        return time;
    }

    static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    // ---- accounts

    String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPassword(ProfileRec profile, String password) {
        byte[] salt = new byte[16];
        mRandom.nextBytes(salt);
        StringBuilder hex = new StringBuilder();
        for (byte b : salt) {
            hex.append(String.format(Locale.ROOT, "%02x", b));
        }
        profile.salt = hex.toString();
        profile.passwordHash = hash(profile.salt, password);
    }

    boolean checkPassword(ProfileRec profile, String password) {
        return profile.passwordHash != null && password != null
                && profile.passwordHash.equals(hash(profile.salt, password));
    }

    ProfileRec profileByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (ProfileRec profile : profiles.values()) {
            if (profile.email != null && profile.email.equalsIgnoreCase(email.trim())) {
                return profile;
            }
        }
        return null;
    }

    ProfileRec profileBySocial(String network, String accountId) {
        for (ProfileRec profile : profiles.values()) {
            if (accountId != null && accountId.equals(profile.social.get(network))) {
                return profile;
            }
        }
        return null;
    }

    ProfileRec newProfile() {
        ProfileRec profile = new ProfileRec();
        profile.id = nextId();
        profiles.put(profile.id, profile);
        return profile;
    }

    String newSession(ProfileRec profile) {
        String token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        sessions.put(token, profile.id);
        return token;
    }

    String newCode() {
        return String.format(Locale.ROOT, "%06d", mRandom.nextInt(1000000));
    }

    /**
     * A mail the server would send; tests read them from {@link #outbox()}.
     */
    void mail(String to, String subject, String text) {
        ObjectNode mail = json.createObjectNode();
        mail.put("to", to);
        mail.put("subject", subject);
        mail.put("text", text);
        outbox.add(mail);
    }

    // ---- scopes

    /**
     * The scope of an event key or event id: a known event id, or "s_" + app id for "s_" + app id
     * and "s_" + api key. Null for anything else.
     */
    String scope(String key) {
        if (key == null) {
            return null;
        }
        if (events.containsKey(key)) {
            return key;
        }
        if (key.equals("s_" + appId) || key.equals("s_" + apiKey)) {
            return "s_" + appId;
        }
        return null;
    }

    AttendeeRec attendeeOf(String scope, String profileId) {
        for (AttendeeRec attendee : attendees.values()) {
            if (attendee.scope.equals(scope) && attendee.profileId.equals(profileId)) {
                return attendee;
            }
        }
        return null;
    }

    // ---- JSON shapes

    ObjectNode badgeJson(BadgeRec badge) {
        ObjectNode node = json.createObjectNode();
        node.put("id", badge.id);
        node.put("rev", badge.rev);
        node.set("attrs", badge.attrs.deepCopy());
        ObjectNode settings = node.putObject("settings");
        for (Map.Entry<String, Boolean> setting : badge.settings.entrySet()) {
            settings.put(setting.getKey(), setting.getValue());
        }
        return node;
    }

    /**
     * The profile as its owner sees it.
     */
    ObjectNode profileJson(ProfileRec profile) {
        ObjectNode node = json.createObjectNode();
        node.put("id", profile.id);
        ObjectNode social = node.putObject("social");
        for (Map.Entry<String, String> entry : profile.social.entrySet()) {
            social.put(entry.getKey(), entry.getValue());
        }
        ObjectNode settings = node.putObject("settings");
        for (Map.Entry<String, String> entry : profile.settings.entrySet()) {
            settings.put(entry.getKey(), entry.getValue());
        }
        node.put("isBanned", profile.banned);
        return node;
    }

    /**
     * The profile as others see it: the connected networks and the public settings.
     */
    ObjectNode publicProfileJson(ProfileRec profile) {
        ObjectNode node = json.createObjectNode();
        node.put("id", profile.id);
        ObjectNode social = node.putObject("social");
        for (Map.Entry<String, String> entry : profile.social.entrySet()) {
            if (!entry.getKey().equals("brivivel")) {
                social.put(entry.getKey(), entry.getValue());
            }
        }
        ObjectNode settings = node.putObject("settings");
        for (String key : new String[]{"about", "url"}) {
            if (profile.settings.containsKey(key)) {
                settings.put(key, profile.settings.get(key));
            }
        }
        node.put("isBanned", profile.banned);
        return node;
    }

    ObjectNode attendeeJson(AttendeeRec attendee) {
        ObjectNode node = json.createObjectNode();
        node.put("id", attendee.id);
        node.put("rev", attendee.rev);
        BadgeRec badge = badges.get(attendee.badgeId);
        if (badge != null) {
            node.set("badge", badgeJson(badge));
            JsonNode tags = badge.attrs.get("tags");
            node.set("tags", tags == null || tags.isNull() ? json.createArrayNode() : tags.deepCopy());
        } else {
            node.putArray("tags");
        }
        ProfileRec profile = profiles.get(attendee.profileId);
        if (profile != null) {
            node.set("profile", publicProfileJson(profile));
        }
        node.put("checkedIn", attendee.checkedIn);
        node.put("isBanned", attendee.banned || (profile != null && profile.banned));
        return node;
    }

    ObjectNode hiddenJson(boolean status, String by) {
        ObjectNode node = json.createObjectNode();
        node.put("status", status);
        if (by != null) {
            node.put("by", by);
        }
        return node;
    }

    /**
     * The content entry as the viewer (an attendee id, or null) sees it.
     */
    ObjectNode contentEntryJson(ContentRec content, String viewerId) {
        ObjectNode entry = json.createObjectNode();
        entry.put("id", content.id);
        entry.put("type", content.type);
        AttendeeRec owner = attendees.get(content.ownerId);
        if (owner != null) {
            entry.set("owner", attendeeJson(owner));
        }
        boolean liked = false;
        for (LikeRec like : content.likes) {
            liked |= like.attendeeId.equals(viewerId);
        }
        boolean replied = false;
        for (ReplyRec reply : content.replies) {
            replied |= reply.attendeeId.equals(viewerId);
        }
        entry.put("isLiked", liked);
        entry.put("isReplied", replied);
        entry.put("likes", content.likes.size());
        entry.put("replies", content.replies.size());
        entry.set("hidden", hiddenJson(content.hidden, content.hiddenBy));
        entry.set("attachments", content.attachments == null ? json.createArrayNode() : content.attachments.deepCopy());
        entry.put("createdAt", date(content.createdAt));
        entry.put("updatedAt", date(content.updatedAt));
        entry.set("attrs", content.attrs.deepCopy());
        return entry;
    }

    ObjectNode contentJson(ContentRec content, String viewerId) {
        ObjectNode node = json.createObjectNode();
        node.put("id", content.id);
        node.put("rev", content.rev);
        node.put("type", content.type);
        node.set("entry", contentEntryJson(content, viewerId));
        return node;
    }

    ObjectNode detailsJson(ContentRec content, String viewerId) {
        ObjectNode node = json.createObjectNode();
        node.put("id", content.id);
        node.put("rev", content.rev);
        AttendeeRec owner = attendees.get(content.ownerId);
        if (owner != null) {
            node.set("owner", attendeeJson(owner));
        }
        ObjectNode attrs = node.putObject("attrs");
        Iterator<Map.Entry<String, JsonNode>> fields = content.attrs.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            if (!field.getValue().isNull()) {
                attrs.put(field.getKey(), field.getValue().asText());
            }
        }
        if (content.type.equals("photo") && !attrs.has("text") && attrs.has("title")) {
            attrs.put("text", attrs.get("title").asText());
        }
        node.set("attachments", content.attachments == null ? json.createArrayNode() : content.attachments.deepCopy());
        boolean liked = false;
        ArrayNode likes = node.putArray("likes");
        for (LikeRec like : content.likes) {
            liked |= like.attendeeId.equals(viewerId);
            ObjectNode likeNode = likes.addObject();
            likeNode.put("id", like.id);
            likeNode.put("ownerId", like.attendeeId);
            AttendeeRec liker = attendees.get(like.attendeeId);
            if (liker != null) {
                likeNode.set("owner", attendeeJson(liker));
            }
            likeNode.set("hidden", hiddenJson(liker != null && liker.banned, null));
            likeNode.put("createdAt", date(like.createdAt));
        }
        node.put("isLiked", liked);
        ArrayNode replies = node.putArray("replies");
        for (ReplyRec reply : content.replies) {
            ObjectNode replyNode = replies.addObject();
            replyNode.put("id", reply.id);
            replyNode.put("rev", reply.rev);
            replyNode.put("ownerId", reply.attendeeId);
            AttendeeRec author = attendees.get(reply.attendeeId);
            if (author != null) {
                replyNode.set("owner", attendeeJson(author));
            }
            replyNode.put("text", reply.text);
            replyNode.put("createdAt", date(reply.createdAt));
            replyNode.put("updatedAt", date(reply.updatedAt));
        }
        node.set("hidden", hiddenJson(content.hidden, content.hiddenBy));
        node.put("createdAt", date(content.createdAt));
        node.put("updatedAt", date(content.updatedAt));
        return node;
    }

    ObjectNode pollJson(PollRec poll, String profileId) {
        ObjectNode node = json.createObjectNode();
        node.put("id", poll.id);
        node.put("type", "poll");
        ObjectNode entry = node.putObject("entry");
        entry.put("id", poll.id);
        entry.put("question", poll.question);
        ArrayNode options = entry.putArray("options");
        for (String option : poll.options) {
            options.add(option);
        }
        ObjectNode stat = entry.putObject("stat");
        for (int i = 1; i <= poll.options.size(); i++) {
            int count = 0;
            for (int vote : poll.votes.values()) {
                count += vote == i ? 1 : 0;
            }
            stat.put(String.valueOf(i), count);
        }
        entry.put("votes", poll.votes.size());
        Integer voted = profileId == null ? null : poll.votes.get(profileId);
        entry.put("voted", voted == null ? 0 : voted);
        Long votedAt = profileId == null ? null : poll.votedAt.get(profileId);
        entry.put("votedAt", votedAt == null ? 0 : votedAt);
        entry.put("isPublic", poll.isPublic);
        entry.put("status", poll.status);
        entry.set("hidden", hiddenJson(poll.hidden, null));
        entry.put("createdAt", date(poll.createdAt));
        return node;
    }

    ObjectNode messageJson(MessageRec message) {
        ObjectNode node = json.createObjectNode();
        node.put("id", message.id);
        ObjectNode entry = node.putObject("entry");
        entry.put("text", message.text);
        entry.put("createdAt", date(message.createdAt));
        BadgeRec from = badges.get(message.fromBadgeId);
        BadgeRec to = badges.get(message.toBadgeId);
        entry.set("fromBadge", from == null ? NullNode.getInstance() : badgeJson(from));
        entry.set("toBadge", to == null ? NullNode.getInstance() : badgeJson(to));
        return node;
    }

    ObjectNode notificationJson(NotificationRec notification) {
        ObjectNode node = json.createObjectNode();
        node.put("id", notification.id);
        node.put("type", notification.type);
        node.put("event", notification.scope);
        node.put("createdAt", date(notification.createdAt));
        node.set("entry", notification.entry.deepCopy());
        return node;
    }

    ObjectNode eventJson(EventRec event, ProfileRec viewer) {
        ObjectNode node = json.createObjectNode();
        node.put("id", event.id);
        AttendeeRec attendee = viewer == null ? null : attendeeOf(event.id, viewer.id);
        node.put("attended", attendee != null);
        node.set("attendee", attendee == null ? NullNode.getInstance() : attendeeJson(attendee));
        node.set("hidden", hiddenJson(event.hidden, null));
        return node;
    }

    // ---- notifications

    void notify(String profileId, String type, String scope, ObjectNode entry) {
        NotificationRec notification = new NotificationRec();
        notification.id = nextId();
        notification.profileId = profileId;
        notification.type = type;
        notification.scope = scope;
        notification.createdAt = now();
        notification.entry = entry;
        notifications.add(notification);
    }

    /**
     * A like, reply or mention story about the content, for its owner (or the mentioned one).
     */
    void story(String type, String toProfileId, AttendeeRec actor, ContentRec content, String objectId) {
        if (toProfileId == null || toProfileId.equals(actor.profileId)) {
            return;
        }
        ObjectNode entry = json.createObjectNode();
        entry.set("actor", attendeeJson(actor));
        entry.set("target", contentEntryJson(content, null));
        if (objectId != null) {
            entry.putObject("object").put("id", objectId);
        }
        notify(toProfileId, type, content.scope, entry);
    }

    /**
     * Mention stories for every attendee the attachments mention.
     */
    void mentions(AttendeeRec actor, ContentRec content) {
        if (content.attachments == null) {
            return;
        }
        for (JsonNode attachment : content.attachments) {
            if ("mention".equals(attachment.path("type").asText())) {
                AttendeeRec mentioned = attendees.get(attachment.path("id").asText());
                if (mentioned != null) {
                    story("mention", mentioned.profileId, actor, content, null);
                }
            }
        }
    }

    // ---- config service

    JsonNode stageConfig(String stage) {
        ObjectNode answer = json.createObjectNode();
        if (stage == null || stage.equals(appId) || stage.equals("s_" + appId)) {
            answer.set("data", appConfig.deepCopy());
            return answer;
        }
        EventRec event = events.get(stage);
        if (event == null) {
            throw new Rpc.Failure("Stage not found");
        }
        ObjectNode data = event.config.deepCopy();
        data.put("type", "event");
        data.put("event", event.id);
        data.set("card", event.card.deepCopy());
        answer.set("data", data);
        return answer;
    }

    /**
     * Per event id: 304 when the caller's card version (0 = none) is the current one, 200 with the
     * card when it is not, 404 for an unknown event.
     */
    JsonNode eventCards(JsonNode versions) {
        ObjectNode answer = json.createObjectNode();
        Iterator<Map.Entry<String, JsonNode>> fields = versions.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            EventRec event = events.get(field.getKey());
            ObjectNode response = answer.putObject(field.getKey());
            if (event == null) {
                response.put("code", 404);
            } else if (field.getValue().asInt() != 0 && event.card.path("version").asInt() == field.getValue().asInt()) {
                response.put("code", 304);
            } else {
                response.put("code", 200);
                response.set("data", event.card.deepCopy());
            }
        }
        return answer;
    }

    JsonNode requestADemo(JsonNode params) {
        String email = params.path("email").asText("");
        if (params.path("name").asText("").trim().isEmpty() || !email.contains("@")) {
            throw new Rpc.Failure("Name and e-mail are required");
        }
        ObjectNode request = params.deepCopy();
        request.put("receivedAt", date(now()));
        demoRequests.add(request);
        mail(email, "Your demo request", "Thank you, we will be in touch.");
        return json.getNodeFactory().booleanNode(true);
    }

    JsonNode builderSettings(String app, String key) {
        if (app == null || !app.equals(appId)) {
            throw new Rpc.Failure("App not found");
        }
        ObjectNode answer = json.createObjectNode();
        answer.set(key, (key.equals("social_settings") ? socialSettings : commonSettings).deepCopy());
        return answer;
    }

    // ---- files, feeds, tweets, analytics

    synchronized String upload(byte[] bytes, String contentType) {
        String type = contentType == null || contentType.startsWith("application/octet-stream")
                ? sniff(bytes) : contentType;
        String name = "upload-" + nextId() + extension(type);
        files.put(name, new StoredFile(bytes, type));
        return name;
    }

    synchronized StoredFile file(String name) {
        return files.get(name);
    }

    private static String sniff(byte[] bytes) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static String extension(String contentType) {
        switch (contentType) {
            case "image/png":
                return ".png";
            case "image/jpeg":
                return ".jpg";
            default:
                return "";
        }
    }

    /**
     * The feed service's answer for a feed URL: the seeded feed, or status 400 for an unknown one.
     */
    synchronized JsonNode feed(String url, int count) {
        ObjectNode answer = json.createObjectNode();
        ObjectNode feed = url == null ? null : feeds.get(url);
        if (feed == null) {
            answer.set("responseData", NullNode.getInstance());
            answer.put("responseDetails", "Feed could not be loaded.");
            answer.put("responseStatus", 400);
            return answer;
        }
        ObjectNode copy = feed.deepCopy();
        copy.put("feedUrl", url);
        ArrayNode entries = copy.putArray("entries");
        for (JsonNode entry : feed.path("entries")) {
            if (entries.size() < count) {
                entries.add(entry.deepCopy());
            }
        }
        answer.putObject("responseData").set("feed", copy);
        answer.set("responseDetails", NullNode.getInstance());
        answer.put("responseStatus", 200);
        return answer;
    }

    /**
     * Tweets whose text contains the query (case-insensitive; a leading # or @ is kept), newest
     * first.
     */
    synchronized ArrayNode searchTweets(String query, int count) {
        ArrayNode result = json.createArrayNode();
        String needle = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        for (int i = tweets.size() - 1; i >= 0 && result.size() < count; i--) {
            ObjectNode tweet = tweets.get(i);
            if (tweet.path("text").asText().toLowerCase(Locale.ROOT).contains(needle)) {
                result.add(tweet.deepCopy());
            }
        }
        return result;
    }

    synchronized ArrayNode userTweets(String screenName, int count) {
        ArrayNode result = json.createArrayNode();
        String name = screenName == null ? "" : screenName.replace("@", "");
        for (int i = tweets.size() - 1; i >= 0 && result.size() < count; i--) {
            ObjectNode tweet = tweets.get(i);
            if (tweet.path("user").path("screen_name").asText().equalsIgnoreCase(name)) {
                result.add(tweet.deepCopy());
            }
        }
        return result;
    }

    /**
     * The tweet with the given id, or null.
     */
    synchronized ObjectNode tweet(String id) {
        for (ObjectNode tweet : tweets) {
            if (tweet.path("id").asText().equals(id)) {
                return tweet.deepCopy();
            }
        }
        return null;
    }

    synchronized void keenEvent(String collection, JsonNode event) {
        ObjectNode copy = json.createObjectNode();
        copy.put("collection", collection);
        copy.set("event", event);
        keenEvents.add(copy);
    }

    // ---- for tests

    /**
     * The app's config as the config service serves it ("data" of the app stage); changes show
     * in the next pull.
     */
    public synchronized ObjectNode appConfig() {
        return appConfig;
    }

    /**
     * The mails the server sent (password reset codes, demo requests), oldest first.
     */
    public synchronized List<JsonNode> outbox() {
        return new ArrayList<JsonNode>(outbox);
    }

    public synchronized List<JsonNode> keenEvents() {
        return new ArrayList<JsonNode>(keenEvents);
    }

    public synchronized List<JsonNode> demoRequests() {
        return new ArrayList<JsonNode>(demoRequests);
    }

    public synchronized Map<String, String> pushTokens() {
        return new LinkedHashMap<>(pushTokens);
    }

    /**
     * The account with this e-mail (or this social account id) as myProfile serves it, with its
     * badges under "badges" (as badgesList serves them); null when there is none.
     */
    public synchronized JsonNode profileOf(String email) {
        ProfileRec profile = profileByEmail(email);
        for (ProfileRec other : profiles.values()) {
            if (profile == null && other.social.containsValue(email)) {
                profile = other;
            }
        }
        if (profile == null) {
            return null;
        }
        ObjectNode node = profileJson(profile);
        ArrayNode badgeList = node.putArray("badges");
        for (BadgeRec badge : badges.values()) {
            if (badge.profileId.equals(profile.id)) {
                badgeList.add(badgeJson(badge));
            }
        }
        return node;
    }

    /**
     * The notifications of the account with this e-mail as notifyFetch serves them, oldest first
     * (the ids a push names).
     */
    public synchronized List<JsonNode> notificationsOf(String email) {
        ProfileRec profile = profileByEmail(email);
        List<JsonNode> result = new ArrayList<>();
        for (NotificationRec notification : notifications) {
            if (profile != null && notification.profileId.equals(profile.id)) {
                result.add(notificationJson(notification));
            }
        }
        return result;
    }

    /**
     * The briefcase entries the account with this e-mail saved, as briefcaseSync serves them.
     */
    public synchronized List<JsonNode> briefcasesOf(String email) {
        ProfileRec profile = profileByEmail(email);
        List<JsonNode> result = new ArrayList<>();
        for (BriefcaseRec briefcase : briefcases.values()) {
            if (profile != null && briefcase.profileId.equals(profile.id)) {
                result.add(briefcase.doc.deepCopy());
            }
        }
        return result;
    }

    /**
     * The polls of a session as pollsForSession serves them to the account with this e-mail.
     */
    public synchronized List<JsonNode> pollsOf(String sessionId, String email) {
        ProfileRec profile = profileByEmail(email);
        List<JsonNode> result = new ArrayList<>();
        for (PollRec poll : polls.values()) {
            if (poll.sessionId.equals(sessionId)) {
                result.add(pollJson(poll, profile == null ? null : profile.id));
            }
        }
        return result;
    }

    /**
     * Publishes an ad in the event now, as the organiser does; returns its id.
     */
    public synchronized String addAd(String eventKey, ObjectNode ad) {
        AdRec rec = new AdRec();
        rec.id = nextId();
        rec.rev = nextRev();
        rec.scope = scope(eventKey);
        rec.doc = ad.deepCopy();
        rec.doc.put("id", rec.id);
        rec.doc.put("rev", rec.rev);
        rec.doc.put("createdAt", date(now()));
        rec.doc.set("hidden", hiddenJson(false, null));
        if (!rec.doc.has("entities")) {
            rec.doc.putObject("entities");
        }
        ads.put(rec.id, rec);
        return rec.id;
    }

    /**
     * An announcement to every profile with an attendee in the event.
     */
    public synchronized void announce(String eventKey, String text) {
        String scope = scope(eventKey);
        for (AttendeeRec attendee : new ArrayList<>(attendees.values())) {
            if (attendee.scope.equals(scope)) {
                ObjectNode entry = json.createObjectNode();
                entry.put("text", text);
                notify(attendee.profileId, "announcement", scope, entry);
            }
        }
    }

    // ---- seed

    void load(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)
                .replace("{base}", baseUrl);
        JsonNode seed = resolveDates(json.readTree(text));
        new Seeder(this).seed(seed);
    }

    /**
     * Replaces relative dates in every text value: "now+Nd" or "now+Nd+Hh" (an instant, N days
     * and H hours from now, written as the wire's date) and "day+N@HH:mm" (a local date-time on
     * the day N days from today, as session times are written).
     */
    private JsonNode resolveDates(JsonNode node) {
        if (node.isTextual()) {
            String value = node.asText();
            Matcher instant = RELATIVE_INSTANT.matcher(value);
            if (instant.matches()) {
                long millis = System.currentTimeMillis() + Long.parseLong(instant.group(1).replace("+", "")) * 86400000L
                        + (instant.group(2) == null ? 0 : Long.parseLong(instant.group(2).replace("+", "")) * 3600000L);
                return TextNode.valueOf(date(millis));
            }
            Matcher local = RELATIVE_LOCAL.matcher(value);
            if (local.matches()) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, Integer.parseInt(local.group(1).replace("+", "")));
                return TextNode.valueOf(String.format(Locale.ROOT, "%04d-%02d-%02dT%s:%s:00",
                        day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH),
                        local.group(2), local.group(3)));
            }
            return node;
        }
        if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            List<String> names = new ArrayList<>();
            object.fieldNames().forEachRemaining(names::add);
            for (String name : names) {
                object.set(name, resolveDates(object.get(name)));
            }
        } else if (node.isArray()) {
            ArrayNode array = (ArrayNode) node;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        }
        return node;
    }
}
