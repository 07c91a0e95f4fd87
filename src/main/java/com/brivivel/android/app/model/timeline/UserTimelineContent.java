package com.brivivel.android.app.model.timeline;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Badge;

import rx.functions.Func1;

/**
 * Content written by attendees, whose badges can be swapped for fresher ones.
 */
public interface UserTimelineContent {

    /**
     * Sets each owner's badge to the one the function returns for that owner.
     */
    void replaceBadge(Func1<Attendee, Badge> badgeUpdater);
}
