/*
 * An RxJava Func1 that maps an AdsHideBriefcase to the value returned by the static
 * TimeLineAgregator.toHiddenAdId.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$23 implements Func1 {
    private static final TimeLineAgregator$$Lambda$23 instance = new TimeLineAgregator$$Lambda$23();

    private TimeLineAgregator$$Lambda$23() {
    }

    /**
     * This always returns the single static instance, because the function captures nothing.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toHiddenAdId((AdsHideBriefcase) obj);
    }
}
