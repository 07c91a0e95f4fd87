package com.brivivel.android.app.model.timeline;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

/**
 * An entry of the timeline list. Items are shown newest first by their time stamp, which must not
 * be null.
 */
public interface TimeLineItem {

    String getId();

    @JsonIgnore
    Date getTimeStamp();

    /**
     * Row kinds of sponsored entries: the gallery and session ads have their own layouts, every
     * other ad uses the simple one.
     */
    enum EntryType {
        SPONSOR_ADS,
        SPONSOR_ADS_GALLERY,
        SPONSOR_ADS_SESSION
    }
}
