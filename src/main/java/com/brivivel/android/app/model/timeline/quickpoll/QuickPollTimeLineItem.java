package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuickPollTimeLineItem implements TimeLineItem {

    public String id;

    public QuickPollEntry entry;

    @Override
    public String getId() {
        return id;
    }

    /**
     * The poll's creation time.
     */
    @Override
    public Date getTimeStamp() {
        return entry.createdAt;
    }
}
