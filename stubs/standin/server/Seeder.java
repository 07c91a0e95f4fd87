// Part of the server stand-in (see StandInServer): fills the store from the seed file.
package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

/**
 * Reads the seed: "app" (id, apiKey, config, socialSettings, commonSettings), "events" (id, card,
 * config, hidden), "accounts" (key, email, password, social, settings, badges with a key and
 * attrs, checkins of a badge to an event), "badgeTags", "posts" (event, author, text or photo and
 * title, likes, replies), "polls", "messages" (badge keys), "announcements", "ads", "ratings",
 * "feeds" (by feed URL), "tweets" and "files" (name to contentType and text). Accounts and badges
 * are named by their keys; "minutesAgo" dates posts, polls, messages and announcements, which get
 * their ids oldest first.
 */
final class Seeder {

    private final Store s;
    private final Map<String, ProfileRec> mAccounts = new HashMap<>();
    private final Map<String, BadgeRec> mBadges = new HashMap<>();
    private final long mStart = System.currentTimeMillis();

    Seeder(Store store) {
        s = store;
    }

    void seed(JsonNode seed) {
        JsonNode app = seed.path("app");
        s.appId = app.path("id").asText();
        s.apiKey = app.path("apiKey").asText();
        s.appConfig = (ObjectNode) app.path("config");
        s.appConfig.put("type", "application");
        s.appConfig.put("apiKey", s.apiKey);
        s.socialSettings = app.path("socialSettings").isObject() ? (ObjectNode) app.get("socialSettings") : s.json.createObjectNode();
        s.commonSettings = app.path("commonSettings").isObject() ? (ObjectNode) app.get("commonSettings") : s.json.createObjectNode();

        for (JsonNode node : seed.path("events")) {
            EventRec event = new EventRec();
            event.id = node.path("id").asText();
            event.card = (ObjectNode) node.path("card");
            if (node.path("config").isObject()) {
                event.config = (ObjectNode) node.get("config");
            } else {
                // An event without a config of its own offers the app's features.
                event.config = s.json.createObjectNode();
                event.config.set("features", s.appConfig.path("features").deepCopy());
            }
            event.hidden = node.path("hidden").asBoolean();
            s.events.put(event.id, event);
        }

        for (JsonNode node : seed.path("accounts")) {
            account(node);
        }
        for (JsonNode node : seed.path("badgeTags")) {
            ObjectNode tag = s.json.createObjectNode();
            tag.put("id", s.nextId());
            tag.put("name", node.path("name").asText());
            tag.put("createdAt", Store.date(mStart - node.path("minutesAgo").asLong(0) * 60000L));
            tag.set("hidden", s.hiddenJson(node.path("hidden").asBoolean(), null));
            s.badgeTags.add(tag);
        }

        // Polls come in the timeline among the posts, so they get their ids in the same order.
        ArrayNode timeline = seed.path("posts").deepCopy();
        timeline.addAll((ArrayNode) seed.path("polls"));
        for (JsonNode node : chronological(timeline)) {
            if (node.has("question")) {
                poll(node);
            } else {
                post(node);
            }
        }
        for (JsonNode node : chronological(seed.path("messages"))) {
            MessageRec message = new MessageRec();
            message.id = s.nextId();
            message.fromBadgeId = mBadges.get(node.path("from").asText()).id;
            message.toBadgeId = mBadges.get(node.path("to").asText()).id;
            message.text = node.path("text").asText();
            message.createdAt = at(node);
            s.messages.add(message);
        }
        for (JsonNode node : chronological(seed.path("announcements"))) {
            int before = s.notifications.size();
            s.announce(node.path("event").asText(), node.path("text").asText());
            for (NotificationRec notification : s.notifications.subList(before, s.notifications.size())) {
                notification.createdAt = at(node);
            }
        }
        for (JsonNode node : seed.path("ads")) {
            AdRec ad = new AdRec();
            ad.id = s.nextId();
            ad.rev = s.nextRev();
            ad.scope = s.scope(node.path("event").asText());
            ad.doc = (ObjectNode) node.path("ad").deepCopy();
            ad.doc.put("id", ad.id);
            ad.doc.put("rev", ad.rev);
            ad.doc.put("createdAt", Store.date(at(node)));
            if (!ad.doc.has("hidden")) {
                ad.doc.set("hidden", s.hiddenJson(false, null));
            }
            if (!ad.doc.has("entities")) {
                ad.doc.putObject("entities");
            }
            s.ads.put(ad.id, ad);
        }
        for (JsonNode node : seed.path("ratings")) {
            ProfileRec profile = mAccounts.get(node.path("account").asText());
            ObjectNode doc = s.json.createObjectNode();
            String targetId = node.path("target").asText();
            doc.put("id", "rating-" + targetId);
            doc.put("type", "rating");
            ObjectNode attrs = doc.putObject("attrs");
            attrs.put("targetType", node.path("targetType").asText());
            attrs.put("targetId", targetId);
            attrs.put("rate", node.path("rate").asDouble());
            attrs.put("comment", node.path("comment").asText(""));
            attrs.put("isAnonymous", node.path("isAnonymous").asBoolean());
            doc.set("hidden", s.hiddenJson(false, null));
            doc.put("timestamp", mStart);
            BriefcaseRec briefcase = new BriefcaseRec();
            briefcase.profileId = profile.id;
            briefcase.id = doc.get("id").asText();
            briefcase.rev = s.nextRev();
            doc.put("rev", briefcase.rev);
            briefcase.doc = doc;
            s.briefcases.put(profile.id + "/" + briefcase.id, briefcase);
        }

        Iterator<Map.Entry<String, JsonNode>> feeds = seed.path("feeds").fields();
        while (feeds.hasNext()) {
            Map.Entry<String, JsonNode> feed = feeds.next();
            s.feeds.put(feed.getKey(), (ObjectNode) feed.getValue());
        }
        for (JsonNode node : seed.path("tweets")) {
            s.tweets.add(tweet((ObjectNode) node));
        }
        Iterator<Map.Entry<String, JsonNode>> files = seed.path("files").fields();
        while (files.hasNext()) {
            Map.Entry<String, JsonNode> file = files.next();
            s.files.put(file.getKey(), new Store.StoredFile(
                    file.getValue().path("text").asText().getBytes(StandardCharsets.UTF_8),
                    file.getValue().path("contentType").asText("text/plain")));
        }
    }

    private void account(JsonNode node) {
        ProfileRec profile = s.newProfile();
        if (node.hasNonNull("email")) {
            profile.email = node.get("email").asText();
            s.setPassword(profile, node.path("password").asText());
            profile.social.put("brivivel", profile.email);
        }
        Iterator<Map.Entry<String, JsonNode>> social = node.path("social").fields();
        while (social.hasNext()) {
            Map.Entry<String, JsonNode> entry = social.next();
            profile.social.put(entry.getKey(), entry.getValue().asText());
        }
        Iterator<Map.Entry<String, JsonNode>> settings = node.path("settings").fields();
        while (settings.hasNext()) {
            Map.Entry<String, JsonNode> entry = settings.next();
            profile.settings.put(entry.getKey(), entry.getValue().asText());
        }
        profile.banned = node.path("banned").asBoolean();
        mAccounts.put(node.path("key").asText(), profile);

        for (JsonNode badgeNode : node.path("badges")) {
            BadgeRec badge = new BadgeRec();
            badge.id = s.nextId();
            badge.rev = s.nextRev();
            badge.profileId = profile.id;
            badge.attrs = (ObjectNode) badgeNode.path("attrs");
            Iterator<Map.Entry<String, JsonNode>> badgeSettings = badgeNode.path("settings").fields();
            while (badgeSettings.hasNext()) {
                Map.Entry<String, JsonNode> entry = badgeSettings.next();
                badge.settings.put(entry.getKey(), entry.getValue().asBoolean());
            }
            s.badges.put(badge.id, badge);
            mBadges.put(badgeNode.path("key").asText(), badge);
        }
        for (JsonNode checkin : node.path("checkins")) {
            AttendeeRec attendee = new AttendeeRec();
            attendee.id = s.nextId();
            attendee.rev = s.nextRev();
            attendee.scope = s.scope(checkin.path("event").asText());
            attendee.profileId = profile.id;
            attendee.badgeId = mBadges.get(checkin.path("badge").asText()).id;
            attendee.checkedIn = checkin.path("checkedIn").asBoolean(true);
            s.attendees.put(attendee.id, attendee);
        }
    }

    private AttendeeRec attendee(String accountKey, String scope) {
        AttendeeRec attendee = s.attendeeOf(scope, mAccounts.get(accountKey).id);
        if (attendee == null) {
            throw new IllegalStateException("seed: " + accountKey + " has no check-in to " + scope);
        }
        return attendee;
    }

    private void post(JsonNode node) {
        String scope = s.scope(node.path("event").asText());
        AttendeeRec owner = attendee(node.path("author").asText(), scope);
        ContentRec content = new ContentRec();
        content.id = s.nextId();
        content.rev = s.nextRev();
        content.scope = scope;
        content.ownerId = owner.id;
        content.attrs = s.json.createObjectNode();
        if (node.hasNonNull("photo")) {
            content.type = "photo";
            content.attrs.put("title", node.path("title").asText(""));
            content.attrs.put("url", node.get("photo").asText());
        } else {
            content.type = "post";
            content.attrs.put("text", node.path("text").asText());
        }
        content.attachments = node.path("attachments").isArray() ? node.get("attachments") : s.json.createArrayNode();
        for (JsonNode attachment : content.attachments) {
            // A mention names its account as "@key"; the wire carries the attendee id.
            String mentioned = attachment.path("id").asText();
            if ("mention".equals(attachment.path("type").asText()) && mentioned.startsWith("@")) {
                ((ObjectNode) attachment).put("id", attendee(mentioned.substring(1), scope).id);
            }
        }
        content.createdAt = at(node);
        content.updatedAt = content.createdAt;
        content.hidden = node.path("hidden").asBoolean();
        content.hiddenBy = content.hidden ? "owner" : null;
        s.contents.put(content.id, content);
        s.mentions(owner, content);

        long time = content.createdAt;
        for (JsonNode liker : node.path("likes")) {
            LikeRec like = new LikeRec();
            like.id = content.id + "/" + s.nextId();
            like.attendeeId = attendee(liker.asText(), scope).id;
            like.createdAt = time += 60000L;
            content.likes.add(like);
            storyAt("like", owner, s.attendees.get(like.attendeeId), content, like.id, like.createdAt);
        }
        for (JsonNode replyNode : node.path("replies")) {
            ReplyRec reply = new ReplyRec();
            reply.id = content.id + "/" + s.nextId();
            reply.rev = s.nextRev();
            reply.attendeeId = attendee(replyNode.path("author").asText(), scope).id;
            reply.text = replyNode.path("text").asText();
            reply.createdAt = time += 60000L;
            reply.updatedAt = reply.createdAt;
            content.replies.add(reply);
            storyAt("reply", owner, s.attendees.get(reply.attendeeId), content, reply.id, reply.createdAt);
        }
        content.rev = s.nextRev();
    }

    private void storyAt(String type, AttendeeRec owner, AttendeeRec actor, ContentRec content, String objectId, long time) {
        int before = s.notifications.size();
        s.story(type, owner.profileId, actor, content, objectId);
        for (NotificationRec notification : s.notifications.subList(before, s.notifications.size())) {
            notification.createdAt = time;
        }
    }

    private void poll(JsonNode node) {
        PollRec poll = new PollRec();
        poll.id = s.nextId();
        poll.scope = s.scope(node.path("event").asText());
        poll.sessionId = node.path("session").asText();
        poll.question = node.path("question").asText();
        for (JsonNode option : node.path("options")) {
            poll.options.add(option.asText());
        }
        poll.status = node.path("status").asText("open");
        poll.isPublic = node.path("isPublic").asBoolean(true);
        poll.createdAt = at(node);
        Iterator<Map.Entry<String, JsonNode>> votes = node.path("votes").fields();
        while (votes.hasNext()) {
            Map.Entry<String, JsonNode> vote = votes.next();
            String profileId = mAccounts.get(vote.getKey()).id;
            poll.votes.put(profileId, vote.getValue().asInt());
            poll.votedAt.put(profileId, poll.createdAt);
        }
        s.polls.put(poll.id, poll);
    }

    /**
     * A tweet in the REST API's shape, with the fields twitter4j needs filled in.
     */
    private ObjectNode tweet(ObjectNode node) {
        long id = 1000 + s.tweets.size();
        ObjectNode tweet = node.deepCopy();
        tweet.put("id", id);
        tweet.put("id_str", String.valueOf(id));
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", java.util.Locale.ENGLISH);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        tweet.put("created_at", format.format(new java.util.Date(at(node))));
        tweet.remove("minutesAgo");
        ObjectNode user = tweet.path("user").isObject() ? (ObjectNode) tweet.get("user") : tweet.putObject("user");
        if (!user.has("id")) {
            user.put("id", Math.abs(user.path("screen_name").asText().hashCode()));
        }
        user.put("id_str", user.get("id").asText());
        if (!tweet.has("entities")) {
            ObjectNode entities = tweet.putObject("entities");
            entities.putArray("hashtags");
            entities.putArray("urls");
            entities.putArray("user_mentions");
        }
        tweet.put("favorite_count", tweet.path("favorite_count").asInt(0));
        tweet.put("retweet_count", tweet.path("retweet_count").asInt(0));
        return tweet;
    }

    private long at(JsonNode node) {
        return mStart - node.path("minutesAgo").asLong(0) * 60000L;
    }

    /**
     * The nodes oldest first (largest minutesAgo first), keeping seed order for equal times.
     */
    private static List<JsonNode> chronological(JsonNode nodes) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode node : nodes) {
            list.add(node);
        }
        list.sort(Comparator.comparingLong((JsonNode node) -> -node.path("minutesAgo").asLong(0)));
        return list;
    }
}
