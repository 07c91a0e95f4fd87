package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

/**
 * A post or photo (or photo group) written by an attendee, or a quick poll, as the timeline
 * holds them. fake and status belong to the local placeholders of content being sent and are not
 * part of the JSON.
 */
public abstract class AbstractTimeLineContentItem extends AttendeeActivityItem
        implements UserTimelineContent {

    public String rev;

    @JsonIgnore
    public boolean fake;

    @JsonIgnore
    public SendingStatus status;

    /**
     * The entry shown for this item.
     */
    @JsonIgnore
    public abstract AbstractTimeLineContentEntry getContent();

    /**
     * The creation time of the content.
     */
    @Override
    public Date getTimeStamp() {
        return getContent().createdAt;
    }
}
