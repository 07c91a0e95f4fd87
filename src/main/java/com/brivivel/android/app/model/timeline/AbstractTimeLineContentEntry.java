package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

/**
 * What a post or photo holds. isLiked and isReplied are the viewer's own, likes and replies the
 * counts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class AbstractTimeLineContentEntry {

    public String id;

    public Attendee owner;

    public boolean isLiked;

    public boolean isReplied;

    public int likes;

    public int replies;

    public Hidden hidden;

    public List<Attachment> attachments;

    public Date createdAt;

    public Date updatedAt;
}
