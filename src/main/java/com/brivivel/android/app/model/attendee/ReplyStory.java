package com.brivivel.android.app.model.attendee;

/**
 * The actor replied to the viewer's post or photo.
 */
public class ReplyStory extends AbstractStory {

    public static final String TYPE_REPLY = "reply";
}
