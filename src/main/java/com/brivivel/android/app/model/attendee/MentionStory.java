package com.brivivel.android.app.model.attendee;

/**
 * The actor mentioned the viewer in a post or photo.
 */
public class MentionStory extends AbstractStory {

    public static final String TYPE_MENTION = "mention";
}
