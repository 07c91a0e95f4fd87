package com.brivivel.android.app.model.chat;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.profile.Badge;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A chat message between two badges. Messages order by id, compared as strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Identifiable, Comparable<Message> {

    public static final String TYPE_MESSAGE = "message";

    public String id;

    public Message$MessageEntry entry;

    public Message() {
    }

    /**
     * A message just sent by the badge fromBadgeId, dated now. Its recipient is not set.
     */
    public Message(String id, String text, String fromBadgeId) {
        this.id = id;
        this.entry = new Message$MessageEntry();
        this.entry.text = text;
        this.entry.createdAt = new Date();
        this.entry.fromBadge = new Badge();
        this.entry.fromBadge.id = fromBadgeId;
    }

    @Override
    public String getId() {
        return id;
    }

    @JsonIgnore
    @Override
    public String getType() {
        return TYPE_MESSAGE;
    }

    @Override
    public int compareTo(Message another) {
        return id.compareTo(another.id);
    }
}
