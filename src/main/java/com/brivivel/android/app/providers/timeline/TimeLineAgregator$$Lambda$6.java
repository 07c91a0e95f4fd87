/*
 * An RxJava Func1 that passes a List to the static TimeLineAgregator.toSortedItems and returns its
 * result.
 */
package com.brivivel.android.app.providers.timeline;

import java.util.List;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$6 implements Func1 {
    private static final TimeLineAgregator$$Lambda$6 instance = new TimeLineAgregator$$Lambda$6();

    private TimeLineAgregator$$Lambda$6() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toSortedItems((List) obj);
    }
}
