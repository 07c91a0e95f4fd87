package com.brivivel.android.app.model.attendee;

/**
 * The actor liked the viewer's post or photo.
 */
public class LikeStory extends AbstractStory {

    public static final String TYPE_LIKE = "like";
}
