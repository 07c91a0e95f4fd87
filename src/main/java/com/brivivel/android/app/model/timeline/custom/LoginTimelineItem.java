package com.brivivel.android.app.model.timeline.custom;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

/**
 * Client-made timeline row that invites a visitor to log in.
 */
public class LoginTimelineItem implements TimeLineItem {

    public static final String ID = "custom-login";

    public final Date date;

    public LoginTimelineItem(Date date) {
        this.date = date;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Date getTimeStamp() {
        return date;
    }
}
