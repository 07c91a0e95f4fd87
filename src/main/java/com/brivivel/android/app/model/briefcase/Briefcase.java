package com.brivivel.android.app.model.briefcase;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A small document the app keeps for the user (bookmarks, ratings, read markers, notes) and syncs
 * with the server. An empty rev means the server has not accepted it yet. A newer timestamp wins
 * when two copies meet.
 * <p>
 * Wire shape: a JSON object with "type" ("rating", "follow", "schedule", "chat-read",
 * "chat-clear", "notification-clear", "ads-hide" or "note", from the subclass's own type field),
 * "id", "rev", "timestamp" (milliseconds), "hidden" ({"status": boolean}) and "attrs", whose fields
 * depend on the type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = RatingBriefcase.class, name = RatingBriefcase.TYPE_RATING),
        @JsonSubTypes.Type(value = FollowBriefcase.class, name = FollowBriefcase.TYPE_FOLLOW),
        @JsonSubTypes.Type(value = ScheduleBriefcase.class, name = ScheduleBriefcase.TYPE_SCHEDULE),
        @JsonSubTypes.Type(value = ChatReadBriefcase.class, name = ChatReadBriefcase.TYPE_CHAT_READ),
        @JsonSubTypes.Type(value = ChatClearBriefcase.class, name = ChatClearBriefcase.TYPE_CHAT_CLEAR),
        @JsonSubTypes.Type(value = NotificationClearBriefcase.class,
                name = NotificationClearBriefcase.TYPE_NOTIFICATION_CLEAR),
        @JsonSubTypes.Type(value = AdsHideBriefcase.class, name = AdsHideBriefcase.TYPE_ADS_HIDE),
        @JsonSubTypes.Type(value = NoteBriefcase.class, name = NoteBriefcase.TYPE_NOTE)
})
public abstract class Briefcase<A> {

    public String id;

    public String rev;

    public A attrs;

    public Hidden hidden;

    public long timestamp;

    protected Briefcase() {
    }

    /**
     * A new, not yet saved briefcase, dated now. A briefcase that is not visible is hidden, which
     * withdraws it (an unbookmarked item, for example).
     */
    protected Briefcase(String id, A attrs, boolean visible) {
        this.id = id;
        this.attrs = attrs;
        this.rev = "";
        this.hidden = new Hidden();
        this.hidden.status = !visible;
        this.timestamp = System.currentTimeMillis();
    }

    @JsonIgnore
    public boolean isBriefcaseHidden() {
        return hidden != null && hidden.status;
    }
}
