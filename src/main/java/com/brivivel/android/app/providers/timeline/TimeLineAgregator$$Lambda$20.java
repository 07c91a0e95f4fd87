/*
 * An RxJava Func2 that merges two lists by passing them to the static TimeLineAgregator.mergeLists
 * and returning its result unchanged.
 */
package com.brivivel.android.app.providers.timeline;

import java.util.List;

import rx.functions.Func2;

final class TimeLineAgregator$$Lambda$20 implements Func2 {
    private static final TimeLineAgregator$$Lambda$20 instance = new TimeLineAgregator$$Lambda$20();

    private TimeLineAgregator$$Lambda$20() {
    }

    /**
     * The function holds no state, so one shared instance serves every caller.
     */
    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        return TimeLineAgregator.mergeLists((List) obj, (List) obj2);
    }
}
