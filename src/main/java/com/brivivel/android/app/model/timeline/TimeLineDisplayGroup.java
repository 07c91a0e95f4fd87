package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import java.util.List;

import rx.functions.Func1;

/**
 * Photos shown together in one row. The group reads as its first photo.
 */
public class TimeLineDisplayGroup extends AbstractTimeLineContentItem {

    public static final String TYPE_PHOTOS = "photos";

    public List<TimeLinePhoto> entry;

    public TimeLineDisplayGroup() {
        type = TYPE_PHOTOS;
    }

    @Override
    public AbstractTimeLineContentEntry getContent() {
        return entry.get(0).entry;
    }

    @Override
    public void replaceBadge(Func1<Attendee, Badge> badgeUpdater) {
        if (entry != null) {
            for (TimeLinePhoto photo : entry) {
                photo.replaceBadge(badgeUpdater);
            }
        }
    }
}
