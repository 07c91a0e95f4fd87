/*
 * An RxJava Func1 that maps a SponsorsFeature to whatever the static
 * TimeLineAgregator.toSponsorItems returns.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$31 implements Func1 {
    private static final TimeLineAgregator$$Lambda$31 instance = new TimeLineAgregator$$Lambda$31();

    private TimeLineAgregator$$Lambda$31() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toSponsorItems((SponsorsFeature) obj);
    }
}
