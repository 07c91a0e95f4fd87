package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Clears the chat with another badge: messages up to and including version stay hidden.
 */
public class ChatClearBriefcase extends Briefcase<ChatClearBriefcase.ChatClearAttrs> {

    public static final String TYPE_CHAT_CLEAR = "chat-clear";

    public final String type = TYPE_CHAT_CLEAR;

    public ChatClearBriefcase() {
    }

    /**
     * One clear marker per pair of badges, so a newer one replaces the older.
     */
    public ChatClearBriefcase(String badgeId, String lastMessageId, String myBadgeId) {
        super("chat-clear-" + myBadgeId + "-" + badgeId,
                new ChatClearAttrs(badgeId, lastMessageId),
                true);
    }

    /**
     * The other badge of the chat.
     */
    @JsonIgnore
    public String getBadgeId() {
        return attrs.badge;
    }

    public static class ChatClearAttrs {

        public String badge;

        public String version;

        public ChatClearAttrs(String badge, String version) {
            this.badge = badge;
            this.version = version;
        }

        public ChatClearAttrs() {
        }
    }
}
