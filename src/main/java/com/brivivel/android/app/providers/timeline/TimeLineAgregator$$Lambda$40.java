/*
 * An RxJava Action1 bound to one aggregator, which hands each received List to that instance's
 * addAttendeeItems method.
 */
package com.brivivel.android.app.providers.timeline;

import java.util.List;

import rx.functions.Action1;

final class TimeLineAgregator$$Lambda$40 implements Action1 {
    private final TimeLineAgregator agregator;

    private TimeLineAgregator$$Lambda$40(TimeLineAgregator timeLineAgregator) {
        this.agregator = timeLineAgregator;
    }

    public static Action1 lambdaFactory$(TimeLineAgregator timeLineAgregator) {
        return new TimeLineAgregator$$Lambda$40(timeLineAgregator);
    }

    @Override
    public void call(Object obj) {
        // Nothing is returned, so the only effect is whatever addAttendeeItems does to the
        // captured aggregator.
        this.agregator.addAttendeeItems((List) obj);
    }
}
