/*
 * An RxJava Func1 that maps a ScheduleFeature to whatever the static
 * TimeLineAgregator.toScheduleItems returns for it.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$28 implements Func1 {
    private static final TimeLineAgregator$$Lambda$28 instance = new TimeLineAgregator$$Lambda$28();

    private TimeLineAgregator$$Lambda$28() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toScheduleItems((ScheduleFeature) obj);
    }
}
