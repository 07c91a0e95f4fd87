/*
 * An RxJava Func1 bound to one aggregator, which converts an AttendeeListResponse through that
 * instance's toAttendeeList method and returns the result.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.attendee.AttendeeListResponse;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$35 implements Func1 {
    private final TimeLineAgregator agregator;

    private TimeLineAgregator$$Lambda$35(TimeLineAgregator timeLineAgregator) {
        this.agregator = timeLineAgregator;
    }

    /**
     * A new wrapper is created on each call, because each one must hold its own aggregator
     * reference.
     */
    public static Func1 lambdaFactory$(TimeLineAgregator timeLineAgregator) {
        return new TimeLineAgregator$$Lambda$35(timeLineAgregator);
    }

    @Override
    public Object call(Object obj) {
        return this.agregator.toAttendeeList((AttendeeListResponse) obj);
    }
}
