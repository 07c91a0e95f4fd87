package com.brivivel.android.app.model;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An item of the timeline and of an attendee's activity stream.
 * <p>
 * Wire shape: a JSON object whose "type" is "post" (TimeLinePost), "photo" (TimeLinePhoto),
 * "photos" (TimeLineDisplayGroup, a group of photos) or, in the timeline, "poll"
 * (QuickPollTimeLineItem), next to "id" and the subclass's fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "type", visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TimeLinePost.class, name = TimeLinePost.TYPE_POST),
        @JsonSubTypes.Type(value = TimeLinePhoto.class, name = TimeLinePhoto.TYPE_PHOTO),
        @JsonSubTypes.Type(value = TimeLineDisplayGroup.class, name = TimeLineDisplayGroup.TYPE_PHOTOS),
        @JsonSubTypes.Type(value = QuickPollTimeLineItem.class, name = QuickPollTimeLineItem.TYPE_POLL)
})
public abstract class AttendeeActivityItem implements Identifiable, TimeLineItem {

    public String id;

    public String type;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }
}
