package com.brivivel.android.app.model.briefcase;

/**
 * Clears an event's notifications up to and including version. The id is "nc:clear:" and the
 * event id, so each event has one.
 */
public class NotificationClearBriefcase extends Briefcase<NotificationClearBriefcase$NotificationClearAttrs> {

    public static final String TYPE_NOTIFICATION_CLEAR = "notification-clear";

    public final String type = TYPE_NOTIFICATION_CLEAR;

    public NotificationClearBriefcase() {
    }

    public NotificationClearBriefcase(String eventId, String notificationId) {
        super("nc:clear:" + eventId,
                new NotificationClearBriefcase$NotificationClearAttrs(notificationId),
                true);
    }
}
