package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.notifications.Notification;

/**
 * A notification about the viewer's content: someone liked it, replied to it or mentioned the
 * viewer.
 */
public abstract class AbstractStory extends Notification {

    public AbstractStory$StoryEntry entry;
}
