package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.data.Streamable;
import com.brivivel.android.app.model.AttendeeActivityItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One page of an attendee's activity, newest first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttendeeActivityItemsResponse implements Streamable<AttendeeActivityItem> {

    public String cursor;

    public List<AttendeeActivityItem> items;

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public List<AttendeeActivityItem> getItems() {
        return items;
    }
}
