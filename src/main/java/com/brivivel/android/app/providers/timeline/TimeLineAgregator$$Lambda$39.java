/*
 * An RxJava Func1 that maps an Attendee to the result of the static
 * TimeLineAgregator.toAttendeeItem.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$39 implements Func1 {
    private static final TimeLineAgregator$$Lambda$39 instance = new TimeLineAgregator$$Lambda$39();

    private TimeLineAgregator$$Lambda$39() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toAttendeeItem((Attendee) obj);
    }
}
