package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * actor did something to target, the post or photo concerned; object is what was made (the like
 * or reply).
 * <p>
 * Wire shape of target: a content entry object with "type" "post" or "photo".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AbstractStory$StoryEntry {

    public Attendee actor;

    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
    @JsonSubTypes({
            @JsonSubTypes.Type(value = TimeLinePostContentEntry.class, name = "post"),
            @JsonSubTypes.Type(value = TimeLinePhotoContentEntry.class, name = "photo")
    })
    public AbstractTimeLineContentEntry target;

    public AbstractStory$StoryObject object;
}
