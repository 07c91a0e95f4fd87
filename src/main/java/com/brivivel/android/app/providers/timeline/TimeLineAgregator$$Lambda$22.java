/*
 * An RxJava Func2 that compares two TimeLineItem values by delegating to the static
 * TimeLineAgregator.compareTimeLineItems and returning its result.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import rx.functions.Func2;

final class TimeLineAgregator$$Lambda$22 implements Func2 {
    private static final TimeLineAgregator$$Lambda$22 instance = new TimeLineAgregator$$Lambda$22();

    private TimeLineAgregator$$Lambda$22() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // Both arguments are cast before the call, so if either has another type a
        // ClassCastException is thrown.
        return TimeLineAgregator.compareTimeLineItems((TimeLineItem) obj, (TimeLineItem) obj2);
    }
}
