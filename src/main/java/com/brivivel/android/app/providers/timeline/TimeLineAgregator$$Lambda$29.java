/*
 * An RxJava Func1 that maps a Day to the result of the static TimeLineAgregator.toDayItems.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.features.items.Day;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$29 implements Func1 {
    private static final TimeLineAgregator$$Lambda$29 instance = new TimeLineAgregator$$Lambda$29();

    private TimeLineAgregator$$Lambda$29() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toDayItems((Day) obj);
    }
}
