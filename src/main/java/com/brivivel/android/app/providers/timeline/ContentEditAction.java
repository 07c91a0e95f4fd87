package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.attachment.Attachment;

import java.util.List;

/**
 * An edit of a post (text) or photo (caption) on its way to the server. rev starts as the rev the
 * edit was made on and becomes the server's new rev once sent.
 */
public class ContentEditAction {

    public final String id;

    public String rev;

    public SendingStatus status;

    public final String text;

    public final List<Attachment> attachments;

    public final boolean isPhoto;

    public ContentEditAction(String id, String rev, SendingStatus status, String text,
                             List<Attachment> attachments, boolean isPhoto) {
        this.id = id;
        this.rev = rev;
        this.status = status;
        this.text = text;
        this.attachments = attachments;
        this.isPhoto = isPhoto;
    }
}
