/*
 * An RxJava Action1 that passes each received List to the static TimeLineAgregator.saveItems and
 * returns nothing.
 */
package com.brivivel.android.app.providers.timeline;

import java.util.List;

import rx.functions.Action1;

final class TimeLineAgregator$$Lambda$8 implements Action1 {
    private static final TimeLineAgregator$$Lambda$8 instance = new TimeLineAgregator$$Lambda$8();

    private TimeLineAgregator$$Lambda$8() {
    }

    /**
     * The action captures no state, so the single static instance is shared by all callers.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        TimeLineAgregator.saveItems((List) obj);
    }
}
