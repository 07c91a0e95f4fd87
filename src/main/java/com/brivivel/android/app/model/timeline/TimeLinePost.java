package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import rx.functions.Func1;

public class TimeLinePost extends AbstractTimeLineContentItem {

    public static final String TYPE_POST = "post";

    public TimeLinePostContentEntry entry;

    public TimeLinePost() {
        type = TYPE_POST;
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        return entry;
    }

    @Override
    public void replaceBadge(Func1<Attendee, Badge> badgeUpdater) {
        if (entry != null && entry.owner != null) {
            entry.owner.badge = badgeUpdater.call(entry.owner);
        }
    }
}
