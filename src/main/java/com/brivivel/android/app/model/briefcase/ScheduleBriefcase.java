package com.brivivel.android.app.model.briefcase;

/**
 * A session in the user's schedule, with the reminder in minutes before it (0 for none).
 */
public class ScheduleBriefcase extends BookmarkableBriefcase<ScheduleBriefcase$ScheduleAttrs> {

    public static final String TYPE_SCHEDULE = "schedule";

    public final String type = TYPE_SCHEDULE;

    public ScheduleBriefcase() {
    }

    /**
     * enabled false takes the session out of the schedule. The id is built from the event and
     * session ids, so each session has one entry per event.
     */
    public ScheduleBriefcase(String eventId, String sessionId, int reminder, boolean enabled) {
        super("schedule-" + eventId + "-" + sessionId,
                new ScheduleBriefcase$ScheduleAttrs(eventId, sessionId, reminder),
                enabled);
    }

    @Override
    public String getItemId() {
        return attrs.session;
    }

    @Override
    public String getEvent() {
        return attrs.event;
    }
}
