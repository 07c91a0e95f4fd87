/*
 * An RxJava Action1 bound to one aggregator, which passes each received List to its addRecentItems
 * method.
 */
package com.brivivel.android.app.providers.timeline;

import java.util.List;

import rx.functions.Action1;

final class TimeLineAgregator$$Lambda$3 implements Action1 {
    private final TimeLineAgregator agregator;

    private TimeLineAgregator$$Lambda$3(TimeLineAgregator timeLineAgregator) {
        this.agregator = timeLineAgregator;
    }

    public static Action1 lambdaFactory$(TimeLineAgregator timeLineAgregator) {
        return new TimeLineAgregator$$Lambda$3(timeLineAgregator);
    }

    @Override
    public void call(Object obj) {
        // Nothing is returned, so the call's only effect is whatever addRecentItems does to the
        // captured aggregator.
        this.agregator.addRecentItems((List) obj);
    }
}
