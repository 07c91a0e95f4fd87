package com.brivivel.android.app.model.timeline.quickpoll;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import rx.functions.Func1;

/**
 * A quick poll; it comes in the timeline among the posts and photos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuickPollTimeLineItem extends AbstractTimeLineContentItem {

    public static final String TYPE_POLL = "poll";

    public QuickPollEntry entry;

    /**
     * A poll holds no post or photo entry.
     */
    @Override
    public AbstractTimeLineContentEntry getContent() {
        return null;
    }

    /**
     * A poll shows no owner's badge.
     */
    @Override
    public void replaceBadge(Func1<Attendee, Badge> badgeUpdater) {
    }

    /**
     * The poll's creation time.
     */
    @Override
    public Date getTimeStamp() {
        return entry.createdAt;
    }
}
