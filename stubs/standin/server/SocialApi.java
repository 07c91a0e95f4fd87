// Part of the server stand-in (see StandInServer): the social API's calls.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.server.Store.AdRec;
import standin.server.Store.AttendeeRec;
import standin.server.Store.BadgeRec;
import standin.server.Store.BriefcaseRec;
import standin.server.Store.ContentRec;
import standin.server.Store.EventRec;
import standin.server.Store.LikeRec;
import standin.server.Store.MessageRec;
import standin.server.Store.NotificationRec;
import standin.server.Store.PollRec;
import standin.server.Store.ProfileRec;
import standin.server.Store.ReplyRec;
import standin.server.Store.TicketRec;

/**
 * One call of the social API, made with the caller's session and event key. Refusals are
 * {@link Rpc.Failure}s whose messages are the texts the app matches: "wrong_email_pass",
 * "Email not found", "Email is already used", "Permission ..." (the last login method),
 * "Social network is linked to another account", "Recipient disabled messaging.",
 * "Ticket already used", and "No valid ticket".
 */
final class SocialApi {

    static final int PAGE_SIZE = 20;
    private static final List<String> NETWORKS = Arrays.asList("brivivel", "twitter", "facebook", "google", "linkedin");

    private final Store s;
    private final Rpc.Context mContext;

    SocialApi(Store store, Rpc.Context context) {
        s = store;
        mContext = context;
    }

    JsonNode call(String method, ObjectNode p) {
        if (mContext.appId != null && !mContext.appId.equals(s.appId)) {
            throw new Rpc.Failure("App not found");
        }
        switch (method) {
            // account and profile
            case "login":
                return p.hasNonNull("network") ? socialLogin(text(p, "network"), text(p, "account"))
                        : login(text(p, "email"), text(p, "password"));
            case "register":
                return register(text(p, "email"), text(p, "password"));
            case "logout":
                return logout();
            case "myProfile":
                return s.profileJson(me());
            case "profileSettings":
                return profileSettings(text(p, "key"), text(p, "value"));
            case "profileConnect":
                return p.hasNonNull("network") ? connectSocial(text(p, "network"), text(p, "account"))
                        : connectEmail(text(p, "email"), text(p, "password"));
            case "profileDisconnect":
                return disconnect(text(p, "network"));
            case "profileForgotPassword":
                return forgotPassword(text(p, "email"));
            case "profileResetPassword":
                return resetPassword(text(p, "email"), text(p, "code"), text(p, "password"));
            case "accountChangePassword":
                return changePassword(text(p, "current"), text(p, "password"));
            case "registerPushToken":
                return registerPushToken(text(p, "token"));
            // attendees and badges
            case "attendeeMe":
                return s.attendeeJson(myAttendee());
            case "attendeeAll":
                return attendeeAll(text(p, "rev"));
            case "attendeeFetch":
                return s.attendeeJson(attendee(text(p, "id")));
            case "activityFetch":
                return activityFetch(text(p, "cursor"), text(p, "attendee"));
            case "badgesList":
                return badgesList();
            case "badgeCreate":
                return badgeCreate(object(p, "attrs"));
            case "badgeSave":
                return badgeSave(text(p, "id"), object(p, "attrs"));
            case "badgeSettings":
                return badgeSettings(text(p, "id"), text(p, "key"), p.path("value").asBoolean());
            case "badgeTagsList":
                return items(new ArrayList<JsonNode>(s.badgeTags));
            // events
            case "eventList":
                return eventList();
            case "checkin":
                return checkin(text(p, "event"), text(p, "badge"));
            case "eventbriteCheckin":
                return eventbriteCheckin(text(p, "event"), text(p, "badge"), text(p, "email"),
                        text(p, "order"), text(p, "barcode"));
            case "eventbriteAttendee":
                return eventbriteAttendee(text(p, "event"), text(p, "email"), text(p, "order"), text(p, "barcode"));
            case "checkout":
                return checkout(text(p, "event"));
            // timeline and content
            case "timelineFetch":
                return timelineFetch(text(p, "cursor"));
            case "timelineCreatePost":
                return create("post", attrs("text", text(p, "text")), p.get("attachments"));
            case "timelineCreatePhoto":
                return create("photo", attrs("title", text(p, "title"), "url", text(p, "url")), p.get("attachments"));
            case "timelineEditPost":
                return edit(text(p, "id"), "post", "text", text(p, "text"), p.get("attachments"));
            case "timelineEditPhoto":
                return edit(text(p, "id"), "photo", "title", text(p, "title"), p.get("attachments"));
            case "fetchTimelinePostThread":
            case "fetchTimelinePhotoThread":
                return s.detailsJson(content(text(p, "id")), viewerIn(content(text(p, "id")).scope));
            case "like":
                return like(text(p, "id"));
            case "unlike":
                return unlike(text(p, "id"));
            case "replyTo":
                return replyTo(text(p, "id"), text(p, "text"));
            case "editReply":
                return editReply(text(p, "id"), text(p, "text"));
            case "contentHide":
                return hide(text(p, "id"), true);
            case "contentUnhide":
                return hide(text(p, "id"), false);
            case "contentMarkInappropriate":
                return markInappropriate(text(p, "id"));
            case "vote":
                return vote(text(p, "id"), p.path("option").asInt(-1));
            case "pollsForSession":
                return pollsForSession(text(p, "session"));
            case "rating":
                return rating(text(p, "target"));
            // chat and notifications
            case "chatFetch":
                return chatFetch(text(p, "cursor"));
            case "chatSend":
                return chatSend(text(p, "from"), text(p, "to"), text(p, "text"));
            case "notifyFetch":
                return notifyFetch();
            // briefcase
            case "briefcaseSave":
                return briefcaseSave(object(p, "briefcase"));
            case "briefcaseSync":
                return briefcaseSync(text(p, "rev"));
            // ads and recent items
            case "adsAll":
                return adsAll(text(p, "rev"));
            case "recentAttendees":
                return recentAttendees();
            case "recentTweets":
                return recentTweets();
            case "recentNews":
                return recentNews();
            default:
                throw new Rpc.Failure(Rpc.METHOD_NOT_FOUND, "Method not found: " + method);
        }
    }

    // ---- context

    private ProfileRec meOrNull() {
        String profileId = mContext.session == null ? null : s.sessions.get(mContext.session);
        return profileId == null ? null : s.profiles.get(profileId);
    }

    private ProfileRec me() {
        ProfileRec profile = meOrNull();
        if (profile == null) {
            throw new Rpc.Failure("Not logged in");
        }
        return profile;
    }

    private String scope() {
        String scope = s.scope(mContext.eventKey);
        if (scope == null) {
            throw new Rpc.Failure("Event not found");
        }
        return scope;
    }

    private AttendeeRec myAttendee() {
        AttendeeRec attendee = s.attendeeOf(scope(), me().id);
        if (attendee == null) {
            throw new Rpc.Failure("Attendee not found");
        }
        return attendee;
    }

    /**
     * The caller's attendee id in the scope, or null (logged out, or no attendee there).
     */
    private String viewerIn(String scope) {
        ProfileRec profile = meOrNull();
        AttendeeRec attendee = profile == null ? null : s.attendeeOf(scope, profile.id);
        return attendee == null ? null : attendee.id;
    }

    // ---- account and profile

    private JsonNode login(String email, String password) {
        ProfileRec profile = s.profileByEmail(email);
        if (profile == null) {
            throw new Rpc.Failure("Email not found");
        }
        if (!s.checkPassword(profile, password)) {
            throw new Rpc.Failure("wrong_email_pass");
        }
        return loggedIn(profile, "login");
    }

    private JsonNode socialLogin(String network, String account) {
        checkNetwork(network, false);
        if (account == null || account.isEmpty()) {
            throw new Rpc.Failure("Account id is required");
        }
        ProfileRec profile = s.profileBySocial(network, account);
        if (profile != null) {
            return loggedIn(profile, "login");
        }
        profile = s.newProfile();
        profile.social.put(network, account);
        return loggedIn(profile, "register");
    }

    private JsonNode register(String email, String password) {
        checkEmailAndPassword(email, password);
        if (s.profileByEmail(email) != null) {
            throw new Rpc.Failure("Email is already used");
        }
        ProfileRec profile = s.newProfile();
        profile.email = email.trim();
        s.setPassword(profile, password);
        profile.social.put("brivivel", profile.email);
        return loggedIn(profile, "register");
    }

    private JsonNode loggedIn(ProfileRec profile, String action) {
        mContext.newSession = s.newSession(profile);
        ObjectNode answer = s.json.createObjectNode();
        answer.put("action", action);
        answer.put("profileId", profile.id);
        return answer;
    }

    private JsonNode logout() {
        if (mContext.session != null) {
            s.sessions.remove(mContext.session);
        }
        mContext.newSession = "";
        return BooleanNode.TRUE;
    }

    private JsonNode profileSettings(String key, String value) {
        if (key == null || key.isEmpty()) {
            throw new Rpc.Failure("Setting key is required");
        }
        ProfileRec profile = me();
        profile.settings.put(key, value);
        return TextNode.valueOf(value);
    }

    private JsonNode connectEmail(String email, String password) {
        ProfileRec profile = me();
        checkEmailAndPassword(email, password);
        ProfileRec owner = s.profileByEmail(email);
        if (owner != null && owner != profile) {
            throw new Rpc.Failure("Email is already used");
        }
        profile.email = email.trim();
        s.setPassword(profile, password);
        profile.social.put("brivivel", profile.email);
        return TextNode.valueOf(profile.id);
    }

    private JsonNode connectSocial(String network, String account) {
        ProfileRec profile = me();
        checkNetwork(network, false);
        ProfileRec owner = s.profileBySocial(network, account);
        if (owner != null && owner != profile) {
            throw new Rpc.Failure("Social network is linked to another account");
        }
        profile.social.put(network, account);
        return TextNode.valueOf(profile.id);
    }

    private JsonNode disconnect(String network) {
        ProfileRec profile = me();
        checkNetwork(network, true);
        if (!profile.social.containsKey(network)) {
            throw new Rpc.Failure("Social network is not connected");
        }
        if (profile.social.size() <= 1) {
            throw new Rpc.Failure("Permission denied: the last login method can't be removed");
        }
        profile.social.remove(network);
        if (network.equals("brivivel")) {
            profile.email = null;
            profile.passwordHash = null;
        }
        return BooleanNode.TRUE;
    }

    private JsonNode forgotPassword(String email) {
        ProfileRec profile = s.profileByEmail(email);
        if (profile == null) {
            throw new Rpc.Failure("Email not found");
        }
        profile.resetCode = s.newCode();
        s.mail(profile.email, "Password reset", "Your password reset code is " + profile.resetCode);
        return BooleanNode.TRUE;
    }

    private JsonNode resetPassword(String email, String code, String password) {
        ProfileRec profile = s.profileByEmail(email);
        if (profile == null) {
            throw new Rpc.Failure("Email not found");
        }
        if (profile.resetCode == null || !profile.resetCode.equals(code)) {
            throw new Rpc.Failure("Wrong reset code");
        }
        checkEmailAndPassword(email, password);
        s.setPassword(profile, password);
        profile.resetCode = null;
        return BooleanNode.TRUE;
    }

    private JsonNode changePassword(String current, String password) {
        ProfileRec profile = me();
        if (profile.passwordHash == null) {
            throw new Rpc.Failure("The profile has no e-mail login");
        }
        if (!s.checkPassword(profile, current)) {
            throw new Rpc.Failure("wrong_email_pass");
        }
        checkEmailAndPassword(profile.email, password);
        s.setPassword(profile, password);
        return TextNode.valueOf(profile.id);
    }

    private JsonNode registerPushToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new Rpc.Failure("Token is required");
        }
        ProfileRec profile = meOrNull();
        s.pushTokens.put(token, profile == null ? "" : profile.id);
        return TextNode.valueOf(token);
    }

    private static void checkEmailAndPassword(String email, String password) {
        if (email == null || !email.contains("@")) {
            throw new Rpc.Failure("Email is not valid");
        }
        if (password == null || password.length() < 6) {
            throw new Rpc.Failure("Password is too short");
        }
    }

    private static void checkNetwork(String network, boolean emailAllowed) {
        if (!NETWORKS.contains(network) || (!emailAllowed && network.equals("brivivel"))) {
            throw new Rpc.Failure("Unknown social network: " + network);
        }
    }

    // ---- attendees and badges

    private AttendeeRec attendee(String id) {
        AttendeeRec attendee = id == null ? null : s.attendees.get(id);
        if (attendee == null) {
            throw new Rpc.Failure("Attendee not found");
        }
        return attendee;
    }

    private JsonNode attendeeAll(String rev) {
        String scope = scope();
        List<AttendeeRec> changed = new ArrayList<>();
        for (AttendeeRec attendee : s.attendees.values()) {
            if (attendee.scope.equals(scope) && (rev == null || attendee.rev.compareTo(rev) > 0)) {
                changed.add(attendee);
            }
        }
        changed.sort(Comparator.comparing(attendee -> attendee.rev));
        List<JsonNode> items = new ArrayList<>();
        for (AttendeeRec attendee : changed) {
            items.add(s.attendeeJson(attendee));
        }
        return items(items);
    }

    private JsonNode activityFetch(String cursor, String attendeeId) {
        String scope = attendee(attendeeId).scope;
        String viewer = viewerIn(scope);
        List<ObjectNode> owned = new ArrayList<>();
        for (ContentRec content : s.contents.values()) {
            if (content.ownerId.equals(attendeeId)) {
                owned.add(itemJson(content, viewer));
            }
        }
        return page(owned, cursor);
    }

    private BadgeRec myBadge(String badgeId) {
        BadgeRec badge = badgeId == null ? null : s.badges.get(badgeId);
        if (badge == null || !badge.profileId.equals(me().id)) {
            throw new Rpc.Failure("Badge not found");
        }
        return badge;
    }

    private JsonNode badgesList() {
        String profileId = me().id;
        List<JsonNode> items = new ArrayList<>();
        for (BadgeRec badge : s.badges.values()) {
            if (badge.profileId.equals(profileId)) {
                items.add(s.badgeJson(badge));
            }
        }
        return items(items);
    }

    private JsonNode badgeCreate(ObjectNode attrs) {
        BadgeRec badge = new BadgeRec();
        badge.id = s.nextId();
        badge.rev = s.nextRev();
        badge.profileId = me().id;
        badge.attrs = attrs;
        s.badges.put(badge.id, badge);
        return pair(badge.id, badge.rev);
    }

    private JsonNode badgeSave(String badgeId, ObjectNode attrs) {
        BadgeRec badge = myBadge(badgeId);
        badge.attrs = attrs;
        badgeChanged(badge);
        return pair(badge.id, badge.rev);
    }

    private JsonNode badgeSettings(String badgeId, String key, boolean value) {
        BadgeRec badge = myBadge(badgeId);
        if (key == null || key.isEmpty()) {
            throw new Rpc.Failure("Setting key is required");
        }
        badge.settings.put(key, value);
        badgeChanged(badge);
        return BooleanNode.TRUE;
    }

    /**
     * A new rev for the badge and for each attendee that shows it, so incremental loads see it.
     */
    private void badgeChanged(BadgeRec badge) {
        badge.rev = s.nextRev();
        for (AttendeeRec attendee : s.attendees.values()) {
            if (badge.id.equals(attendee.badgeId)) {
                attendee.rev = s.nextRev();
            }
        }
    }

    // ---- events

    private JsonNode eventList() {
        ProfileRec viewer = meOrNull();
        List<JsonNode> items = new ArrayList<>();
        for (EventRec event : s.events.values()) {
            items.add(s.eventJson(event, viewer));
        }
        return items(items);
    }

    private String eventScope(String eventId) {
        String scope = s.scope(eventId);
        if (scope == null) {
            throw new Rpc.Failure("Event not found");
        }
        return scope;
    }

    /**
     * True when the event sells its tickets through Eventbrite and asks for one at check-in.
     */
    private boolean ticketRequired(String scope) {
        EventRec event = s.events.get(scope);
        JsonNode ticketing = event == null ? s.appConfig.path("ticketing") : event.card.path("ticketing");
        return !ticketing.path("eventId").asText("").isEmpty() && ticketing.path("settingsRequireLogin").asBoolean();
    }

    private JsonNode checkin(String eventId, String badgeId) {
        ProfileRec profile = me();
        String scope = eventScope(eventId);
        BadgeRec badge = myBadge(badgeId);
        AttendeeRec attendee = s.attendeeOf(scope, profile.id);
        if (attendee == null && ticketRequired(scope)) {
            throw new Rpc.Failure("No valid ticket");
        }
        return checkIn(scope, profile, badge, attendee);
    }

    private TicketRec findTicket(String eventId, String email, String orderId, String barcode) {
        String scope = eventScope(eventId);
        TicketRec found = null;
        for (TicketRec ticket : s.tickets) {
            boolean sameEvent = ticket.eventId.equals(scope) || ticket.eventId.equals(eventId);
            boolean sameBuyer = ticket.email.equalsIgnoreCase(email == null ? "" : email.trim());
            boolean sameTicket = (orderId != null && orderId.equals(ticket.orderId))
                    || (barcode != null && barcode.equals(ticket.barcode));
            if (sameEvent && sameBuyer && sameTicket) {
                found = ticket;
            }
        }
        if (found == null) {
            throw new Rpc.Failure("No valid ticket");
        }
        return found;
    }

    /**
     * The holder of a paid ticket, looked up without using it.
     */
    private JsonNode eventbriteAttendee(String eventId, String email, String orderId, String barcode) {
        TicketRec found = findTicket(eventId, email, orderId, barcode);
        ObjectNode answer = s.json.createObjectNode();
        answer.put("email", found.email);
        answer.put("orderId", found.orderId);
        answer.put("barcode", found.barcode);
        return answer;
    }

    private JsonNode eventbriteCheckin(String eventId, String badgeId, String email, String orderId, String barcode) {
        ProfileRec profile = me();
        String scope = eventScope(eventId);
        BadgeRec badge = myBadge(badgeId);
        TicketRec found = findTicket(eventId, email, orderId, barcode);
        if (found.used) {
            throw new Rpc.Failure("Ticket already used");
        }
        found.used = true;
        return checkIn(scope, profile, badge, s.attendeeOf(scope, profile.id));
    }

    private JsonNode checkIn(String scope, ProfileRec profile, BadgeRec badge, AttendeeRec attendee) {
        if (attendee == null) {
            attendee = new AttendeeRec();
            attendee.id = s.nextId();
            attendee.scope = scope;
            attendee.profileId = profile.id;
            s.attendees.put(attendee.id, attendee);
        }
        attendee.badgeId = badge.id;
        attendee.checkedIn = true;
        attendee.rev = s.nextRev();
        return pair(attendee.id, attendee.rev);
    }

    private JsonNode checkout(String eventId) {
        AttendeeRec attendee = s.attendeeOf(eventScope(eventId), me().id);
        if (attendee == null) {
            throw new Rpc.Failure("Attendee not found");
        }
        attendee.checkedIn = false;
        attendee.rev = s.nextRev();
        return BooleanNode.TRUE;
    }

    // ---- timeline and content

    /**
     * The event's posts and photos, and its quick polls among them.
     */
    private JsonNode timelineFetch(String cursor) {
        String scope = scope();
        ProfileRec viewer = meOrNull();
        String viewerId = viewerIn(scope);
        List<ObjectNode> inScope = new ArrayList<>();
        for (ContentRec content : s.contents.values()) {
            if (content.scope.equals(scope)) {
                inScope.add(itemJson(content, viewerId));
            }
        }
        for (PollRec poll : s.polls.values()) {
            if (poll.scope.equals(scope)) {
                inScope.add(s.pollJson(poll, viewer == null ? null : viewer.id));
            }
        }
        return page(inScope, cursor);
    }

    /**
     * Newest first, the items from the cursor on, its own included (all for null), PAGE_SIZE at
     * most: a screenful re-read from its topmost id gets that item back too. The cursor of the
     * answer is the id the next page starts at, or "0" when nothing older is left. Photos come as
     * groups of one ("photos"), which is how the timeline shows them.
     */
    private JsonNode page(List<ObjectNode> source, String cursor) {
        List<ObjectNode> sorted = new ArrayList<>(source);
        sorted.sort(Comparator.comparing((ObjectNode item) -> item.path("id").asText()).reversed());
        List<ObjectNode> older = new ArrayList<>();
        for (ObjectNode item : sorted) {
            if (cursor == null || item.path("id").asText().compareTo(cursor) <= 0) {
                older.add(item);
            }
        }
        ObjectNode answer = s.json.createObjectNode();
        answer.putArray("items").addAll(older.subList(0, Math.min(PAGE_SIZE, older.size())));
        answer.put("cursor", older.size() > PAGE_SIZE ? older.get(PAGE_SIZE).path("id").asText() : "0");
        return answer;
    }

    private ObjectNode itemJson(ContentRec content, String viewerId) {
        ObjectNode item = s.contentJson(content, viewerId);
        ProfileRec viewer = meOrNull();
        if (viewer != null && content.reportedBy.contains(viewer.id) && !content.hidden) {
            ((ObjectNode) item.get("entry")).set("hidden", s.hiddenJson(true, "report"));
        }
        if (!content.type.equals("photo")) {
            return item;
        }
        ObjectNode group = s.json.createObjectNode();
        group.put("id", content.id);
        group.put("rev", content.rev);
        group.put("type", "photos");
        group.putArray("entry").add(item);
        return group;
    }

    private ContentRec content(String id) {
        ContentRec content = id == null ? null : s.contents.get(id);
        if (content == null) {
            throw new Rpc.Failure("Content not found");
        }
        return content;
    }

    private AttendeeRec myAttendeeIn(String scope) {
        AttendeeRec attendee = s.attendeeOf(scope, me().id);
        if (attendee == null) {
            throw new Rpc.Failure("Attendee not found");
        }
        return attendee;
    }

    private ObjectNode attrs(String... namesAndValues) {
        ObjectNode attrs = s.json.createObjectNode();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            attrs.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return attrs;
    }

    private JsonNode create(String type, ObjectNode attrs, JsonNode attachments) {
        AttendeeRec owner = myAttendee();
        if (type.equals("post") && attrs.path("text").asText("").trim().isEmpty()) {
            throw new Rpc.Failure("Text is required");
        }
        if (type.equals("photo") && attrs.path("url").asText("").isEmpty()) {
            throw new Rpc.Failure("Photo url is required");
        }
        ContentRec content = new ContentRec();
        content.id = s.nextId();
        content.rev = s.nextRev();
        content.scope = owner.scope;
        content.type = type;
        content.ownerId = owner.id;
        content.attrs = attrs;
        content.attachments = attachments == null || attachments.isNull() ? s.json.createArrayNode() : attachments;
        content.createdAt = s.now();
        content.updatedAt = content.createdAt;
        s.contents.put(content.id, content);
        s.mentions(owner, content);
        return pair(content.id, content.rev);
    }

    private JsonNode edit(String id, String type, String field, String value, JsonNode attachments) {
        ContentRec content = content(id);
        AttendeeRec owner = myAttendeeIn(content.scope);
        if (!content.ownerId.equals(owner.id) || !content.type.equals(type)) {
            throw new Rpc.Failure("Permission denied: not the author");
        }
        if (type.equals("post") && (value == null || value.trim().isEmpty())) {
            throw new Rpc.Failure("Text is required");
        }
        content.attrs.put(field, value);
        if (attachments != null && !attachments.isNull()) {
            content.attachments = attachments;
        }
        content.updatedAt = s.now();
        content.rev = s.nextRev();
        return pair(content.id, content.rev);
    }

    private JsonNode like(String id) {
        ContentRec content = content(id);
        AttendeeRec me = myAttendeeIn(content.scope);
        for (LikeRec like : content.likes) {
            if (like.attendeeId.equals(me.id)) {
                return TextNode.valueOf(like.id);
            }
        }
        LikeRec like = new LikeRec();
        like.id = content.id + "/" + s.nextId();
        like.attendeeId = me.id;
        like.createdAt = s.now();
        content.likes.add(like);
        content.rev = s.nextRev();
        AttendeeRec owner = s.attendees.get(content.ownerId);
        s.story("like", owner == null ? null : owner.profileId, me, content, like.id);
        return TextNode.valueOf(like.id);
    }

    private JsonNode unlike(String id) {
        ContentRec content = content(id);
        AttendeeRec me = myAttendeeIn(content.scope);
        if (content.likes.removeIf(like -> like.attendeeId.equals(me.id))) {
            content.rev = s.nextRev();
        }
        return TextNode.valueOf(content.id);
    }

    private JsonNode replyTo(String id, String text) {
        ContentRec content = content(id);
        AttendeeRec me = myAttendeeIn(content.scope);
        if (text == null || text.trim().isEmpty()) {
            throw new Rpc.Failure("Text is required");
        }
        ReplyRec reply = new ReplyRec();
        reply.id = content.id + "/" + s.nextId();
        reply.rev = s.nextRev();
        reply.attendeeId = me.id;
        reply.text = text;
        reply.createdAt = s.now();
        reply.updatedAt = reply.createdAt;
        content.replies.add(reply);
        content.rev = s.nextRev();
        AttendeeRec owner = s.attendees.get(content.ownerId);
        s.story("reply", owner == null ? null : owner.profileId, me, content, reply.id);
        return pair(reply.id, reply.rev);
    }

    private JsonNode editReply(String replyId, String text) {
        for (ContentRec content : s.contents.values()) {
            for (ReplyRec reply : content.replies) {
                if (reply.id.equals(replyId)) {
                    AttendeeRec me = myAttendeeIn(content.scope);
                    if (!reply.attendeeId.equals(me.id)) {
                        throw new Rpc.Failure("Permission denied: not the author");
                    }
                    if (text == null || text.trim().isEmpty()) {
                        throw new Rpc.Failure("Text is required");
                    }
                    reply.text = text;
                    reply.updatedAt = s.now();
                    reply.rev = s.nextRev();
                    content.rev = s.nextRev();
                    return pair(reply.id, reply.rev);
                }
            }
        }
        throw new Rpc.Failure("Reply not found");
    }

    /**
     * Only the author hides or shows again; hidden content stays visible to its author.
     */
    private JsonNode hide(String id, boolean hidden) {
        ContentRec content = content(id);
        AttendeeRec me = myAttendeeIn(content.scope);
        if (!content.ownerId.equals(me.id)) {
            throw new Rpc.Failure("Permission denied: not the author");
        }
        if (!hidden && content.hidden && !"owner".equals(content.hiddenBy)) {
            throw new Rpc.Failure("Permission denied: hidden by a moderator");
        }
        content.hidden = hidden;
        content.hiddenBy = hidden ? "owner" : null;
        content.rev = s.nextRev();
        return BooleanNode.TRUE;
    }

    /**
     * The reporter no longer sees the content; others still do.
     */
    private JsonNode markInappropriate(String id) {
        ContentRec content = content(id);
        ProfileRec profile = me();
        content.reportedBy.add(profile.id);
        content.rev = s.nextRev();
        return BooleanNode.TRUE;
    }

    private JsonNode vote(String pollId, int option) {
        ProfileRec profile = me();
        PollRec poll = pollId == null ? null : s.polls.get(pollId);
        if (poll == null) {
            throw new Rpc.Failure("Poll not found");
        }
        if (!"open".equals(poll.status)) {
            throw new Rpc.Failure("Poll is closed");
        }
        if (option < 0 || option >= poll.options.size()) {
            throw new Rpc.Failure("No such option");
        }
        poll.votes.put(profile.id, option + 1);
        poll.votedAt.put(profile.id, s.now());
        return BooleanNode.TRUE;
    }

    private JsonNode pollsForSession(String sessionId) {
        String scope = s.scope(mContext.eventKey);
        ProfileRec profile = meOrNull();
        List<JsonNode> items = new ArrayList<>();
        for (PollRec poll : s.polls.values()) {
            if (poll.sessionId.equals(sessionId) && (scope == null || poll.scope.equals(scope))) {
                items.add(s.pollJson(poll, profile == null ? null : profile.id));
            }
        }
        return items(items);
    }

    /**
     * The average and count of the rating briefcases ({"type": "rating"}) saved for the target.
     */
    private JsonNode rating(String targetId) {
        double sum = 0;
        int count = 0;
        for (BriefcaseRec briefcase : s.briefcases.values()) {
            JsonNode attrs = briefcase.doc.path("attrs");
            if ("rating".equals(briefcase.doc.path("type").asText()) && attrs.path("targetId").asText("").equals(targetId)
                    && !briefcase.doc.path("hidden").path("status").asBoolean()) {
                sum += attrs.path("rate").asDouble();
                count++;
            }
        }
        ObjectNode answer = s.json.createObjectNode();
        answer.put("average", count == 0 ? 0f : (float) (sum / count));
        answer.put("ratesCount", count);
        return answer;
    }

    // ---- chat and notifications

    private JsonNode chatFetch(String cursor) {
        String profileId = me().id;
        Set<String> mine = new HashSet<>();
        for (BadgeRec badge : s.badges.values()) {
            if (badge.profileId.equals(profileId)) {
                mine.add(badge.id);
            }
        }
        List<MessageRec> chat = new ArrayList<>();
        for (MessageRec message : s.messages) {
            if (mine.contains(message.fromBadgeId) || mine.contains(message.toBadgeId)) {
                chat.add(message);
            }
        }
        chat.sort(Comparator.comparing((MessageRec message) -> message.id).reversed());
        List<MessageRec> older = new ArrayList<>();
        for (MessageRec message : chat) {
            if (cursor == null || message.id.compareTo(cursor) < 0) {
                older.add(message);
            }
        }
        ObjectNode answer = s.json.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (MessageRec message : older.subList(0, Math.min(PAGE_SIZE, older.size()))) {
            items.add(s.messageJson(message));
        }
        answer.put("cursor", older.size() > PAGE_SIZE ? older.get(PAGE_SIZE - 1).id : "0");
        return answer;
    }

    private JsonNode chatSend(String fromBadgeId, String toBadgeId, String text) {
        BadgeRec from = myBadge(fromBadgeId);
        BadgeRec to = toBadgeId == null ? null : s.badges.get(toBadgeId);
        if (to == null) {
            throw new Rpc.Failure("Recipient not found");
        }
        ProfileRec recipient = s.profiles.get(to.profileId);
        if ((recipient != null && "true".equals(recipient.settings.get("disable_messaging")))
                || Boolean.TRUE.equals(to.settings.get("disable_messaging"))) {
            throw new Rpc.Failure("Recipient disabled messaging.");
        }
        if (text == null || text.trim().isEmpty()) {
            throw new Rpc.Failure("Text is required");
        }
        MessageRec message = new MessageRec();
        message.id = s.nextId();
        message.fromBadgeId = from.id;
        message.toBadgeId = to.id;
        message.text = text;
        message.createdAt = s.now();
        s.messages.add(message);
        return pair(message.id, s.nextRev());
    }

    /**
     * All of the caller's notifications, newest first, in one page (cursor "0").
     */
    private JsonNode notifyFetch() {
        String profileId = me().id;
        List<NotificationRec> mine = new ArrayList<>();
        for (NotificationRec notification : s.notifications) {
            if (notification.profileId.equals(profileId)) {
                mine.add(notification);
            }
        }
        Collections.reverse(mine);
        ObjectNode answer = s.json.createObjectNode();
        ArrayNode items = answer.putArray("items");
        for (NotificationRec notification : mine) {
            items.add(s.notificationJson(notification));
        }
        answer.put("cursor", "0");
        return answer;
    }

    // ---- briefcase

    /**
     * Stores the document as sent under its id (a new id when it has none) with a new rev.
     */
    private JsonNode briefcaseSave(ObjectNode doc) {
        String profileId = me().id;
        String id = doc.path("id").asText("");
        if (id.isEmpty()) {
            id = s.nextId();
        }
        String rev = s.nextRev();
        ObjectNode stored = doc.deepCopy();
        stored.put("id", id);
        stored.put("rev", rev);
        BriefcaseRec briefcase = new BriefcaseRec();
        briefcase.profileId = profileId;
        briefcase.id = id;
        briefcase.rev = rev;
        briefcase.doc = stored;
        s.briefcases.put(profileId + "/" + id, briefcase);
        return pair(id, rev);
    }

    private JsonNode briefcaseSync(String rev) {
        String profileId = me().id;
        List<BriefcaseRec> changed = new ArrayList<>();
        for (BriefcaseRec briefcase : s.briefcases.values()) {
            if (briefcase.profileId.equals(profileId) && (rev == null || briefcase.rev.compareTo(rev) > 0)) {
                changed.add(briefcase);
            }
        }
        changed.sort(Comparator.comparing(briefcase -> briefcase.rev));
        List<JsonNode> items = new ArrayList<>();
        for (BriefcaseRec briefcase : changed) {
            items.add(briefcase.doc.deepCopy());
        }
        return items(items);
    }

    // ---- ads and recent items

    private JsonNode adsAll(String rev) {
        String scope = scope();
        List<AdRec> changed = new ArrayList<>();
        for (AdRec ad : s.ads.values()) {
            if (ad.scope.equals(scope) && (rev == null || ad.rev.compareTo(rev) > 0)) {
                changed.add(ad);
            }
        }
        changed.sort(Comparator.comparing(ad -> ad.rev));
        List<JsonNode> items = new ArrayList<>();
        for (AdRec ad : changed) {
            items.add(ad.doc.deepCopy());
        }
        return items(items);
    }

    /**
     * The last ten attendees to check in to the event, newest first.
     */
    private JsonNode recentAttendees() {
        String scope = scope();
        List<AttendeeRec> checkedIn = new ArrayList<>();
        for (AttendeeRec attendee : s.attendees.values()) {
            if (attendee.scope.equals(scope) && attendee.checkedIn) {
                checkedIn.add(attendee);
            }
        }
        checkedIn.sort(Comparator.comparing((AttendeeRec attendee) -> attendee.rev).reversed());
        List<JsonNode> items = new ArrayList<>();
        for (AttendeeRec attendee : checkedIn.subList(0, Math.min(10, checkedIn.size()))) {
            items.add(s.attendeeJson(attendee));
        }
        return items(items);
    }

    private JsonNode recentTweets() {
        List<JsonNode> items = new ArrayList<>();
        for (int i = s.tweets.size() - 1; i >= 0 && items.size() < 5; i--) {
            items.add(s.tweets.get(i).deepCopy());
        }
        return items(items);
    }

    private JsonNode recentNews() {
        List<JsonNode> items = new ArrayList<>();
        for (ObjectNode feed : s.feeds.values()) {
            for (JsonNode entry : feed.path("entries")) {
                if (items.size() < 5) {
                    items.add(entry.deepCopy());
                }
            }
        }
        return items(items);
    }

    // ---- helpers

    private ObjectNode items(List<JsonNode> items) {
        ObjectNode answer = s.json.createObjectNode();
        answer.putArray("items").addAll(items);
        return answer;
    }

    private ArrayNode pair(String id, String rev) {
        ArrayNode pair = s.json.createArrayNode();
        pair.add(id);
        pair.add(rev);
        return pair;
    }

    private static String text(JsonNode params, String name) {
        JsonNode value = params.get(name);
        return value == null || value.isNull() ? null : value.asText();
    }

    private static ObjectNode object(JsonNode params, String name) {
        JsonNode value = params.get(name);
        if (value == null || !value.isObject()) {
            throw new Rpc.Failure(Rpc.INVALID_PARAMS, "Invalid params: " + name + " must be an object");
        }
        return (ObjectNode) value.deepCopy();
    }
}
