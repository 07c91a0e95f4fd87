/*
 * An RxJava Func1 that passes an Observable to the static TimeLineAgregator.firstOf and returns
 * its result.
 */
package com.brivivel.android.app.providers.timeline;

import rx.Observable;
import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$5 implements Func1 {
    private static final TimeLineAgregator$$Lambda$5 instance = new TimeLineAgregator$$Lambda$5();

    private TimeLineAgregator$$Lambda$5() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.firstOf((Observable) obj);
    }
}
