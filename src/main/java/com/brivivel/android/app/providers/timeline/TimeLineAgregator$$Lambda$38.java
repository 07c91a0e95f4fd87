/*
 * An RxJava Func1 that takes a Throwable and returns whatever the static
 * TimeLineAgregator.emptyOnError yields for it.
 */
package com.brivivel.android.app.providers.timeline;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$38 implements Func1 {
    private static final TimeLineAgregator$$Lambda$38 instance = new TimeLineAgregator$$Lambda$38();

    private TimeLineAgregator$$Lambda$38() {
    }

    /**
     * No state is captured, so the single static instance is reused.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.emptyOnError((Throwable) obj);
    }
}
