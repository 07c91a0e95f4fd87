/*
 * An RxJava Func1 that maps a Session to the result of the static TimeLineAgregator.toSessionItem.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.features.items.Session;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$30 implements Func1 {
    private static final TimeLineAgregator$$Lambda$30 instance = new TimeLineAgregator$$Lambda$30();

    private TimeLineAgregator$$Lambda$30() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toSessionItem((Session) obj);
    }
}
