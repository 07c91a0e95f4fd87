package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.MentionStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;

/**
 * An entry of the notification center, belonging to one event.
 * <p>
 * Wire shape: a JSON object whose "type" is "like", "reply" or "mention" (stories) or
 * "announcement", next to "id", "event", "createdAt" and the subclass's "entry".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = LikeStory.class, name = LikeStory.TYPE_LIKE),
        @JsonSubTypes.Type(value = ReplyStory.class, name = ReplyStory.TYPE_REPLY),
        @JsonSubTypes.Type(value = MentionStory.class, name = MentionStory.TYPE_MENTION),
        @JsonSubTypes.Type(value = Announcement.class, name = Announcement.TYPE_ANNOUNCEMENT)
})
public abstract class Notification implements Identifiable {

    public String id;

    public String type;

    public String event;

    public Date createdAt;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * The id of the event this notification belongs to.
     */
    public String getEvent() {
        return event;
    }

    @JsonIgnore
    public Date getTimeStamp() {
        return createdAt;
    }
}
