package com.brivivel.android.app.model.briefcase;

/**
 * The last message read in the chat with another badge.
 */
public class ChatReadBriefcase extends Briefcase<ChatReadBriefcase$ChatReadAttrs> {

    public static final String TYPE_CHAT_READ = "chat-read";

    public final String type = TYPE_CHAT_READ;

    public ChatReadBriefcase() {
    }

    /**
     * One read marker per pair of badges, so a newer one replaces the older.
     */
    public ChatReadBriefcase(String lastMessageId, String badgeId, String myBadgeId) {
        super("chat-read-" + myBadgeId + "-" + badgeId,
                new ChatReadBriefcase$ChatReadAttrs(badgeId, lastMessageId),
                true);
    }
}
