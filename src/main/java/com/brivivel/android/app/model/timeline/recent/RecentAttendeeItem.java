package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.attendee.Attendee;

import java.util.List;

public class RecentAttendeeItem extends RecentItem<Attendee> {

    public static final String ID = "recent-attendees";

    public RecentAttendeeItem(List<Attendee> items) {
        super(items);
    }

    @Override
    public String getId() {
        return ID;
    }
}
