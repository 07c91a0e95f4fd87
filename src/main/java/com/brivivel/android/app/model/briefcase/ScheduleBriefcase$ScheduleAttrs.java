package com.brivivel.android.app.model.briefcase;

public class ScheduleBriefcase$ScheduleAttrs {

    public String event;

    public String session;

    public int reminder;

    public ScheduleBriefcase$ScheduleAttrs(String event, String session, int reminder) {
        this.event = event;
        this.session = session;
        this.reminder = reminder;
    }

    public ScheduleBriefcase$ScheduleAttrs() {
    }
}
