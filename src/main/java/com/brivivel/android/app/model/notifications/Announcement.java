package com.brivivel.android.app.model.notifications;

/**
 * A message from the organizers.
 */
public class Announcement extends Notification {

    public static final String TYPE_ANNOUNCEMENT = "announcement";

    public Announcement$AnnouncementEntry entry;
}
