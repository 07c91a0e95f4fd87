/*
 * An RxJava Func1 that maps an AdsTarget to the result of the static TimeLineAgregator.toAdsItems.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.ads.AdsTarget;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$34 implements Func1 {
    private static final TimeLineAgregator$$Lambda$34 instance = new TimeLineAgregator$$Lambda$34();

    private TimeLineAgregator$$Lambda$34() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toAdsItems((AdsTarget) obj);
    }
}
