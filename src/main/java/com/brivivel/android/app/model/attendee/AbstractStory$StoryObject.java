package com.brivivel.android.app.model.attendee;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AbstractStory$StoryObject {

    public String id;
}
