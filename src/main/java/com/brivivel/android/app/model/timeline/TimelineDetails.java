package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A post or photo with its likes and replies. attrs holds the content's own values, such as
 * "text".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineDetails {

    public String id;

    public Attendee owner;

    public Map<String, String> attrs;

    public List<Attachment> attachments;

    public boolean isLiked;

    public List<Like> likes;

    public List<Reply> replies;

    public Date createdAt;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Like {

        public String ownerId;

        public Attendee owner;

        public Hidden hidden;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Reply {

        public String id;

        public String rev;

        public String ownerId;

        public Attendee owner;

        public String text;

        public Date createdAt;
    }
}
