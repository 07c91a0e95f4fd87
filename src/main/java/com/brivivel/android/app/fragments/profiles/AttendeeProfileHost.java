package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.Observable;

/**
 * What the pages of the profile header get from the profile screen that hosts them (their parent
 * fragment).
 */
public interface AttendeeProfileHost {

    /**
     * The attendee shown, and each update of it; it ends quietly on a loading error.
     */
    Observable<Attendee> getAttendeeObservable();

    /**
     * Whether the attendee shown is the signed-in user's own.
     */
    Observable<Boolean> isMe();

    /**
     * Lets a page turn the host's pull-to-refresh off and back on.
     */
    void disableSwipeToRefresh(boolean disable);
}
