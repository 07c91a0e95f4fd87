/*
 * An RxJava Func1 that maps an ExhibitorsFeature to whatever the static
 * TimeLineAgregator.toExhibitorItems returns.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$32 implements Func1 {
    private static final TimeLineAgregator$$Lambda$32 instance = new TimeLineAgregator$$Lambda$32();

    private TimeLineAgregator$$Lambda$32() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toExhibitorItems((ExhibitorsFeature) obj);
    }
}
