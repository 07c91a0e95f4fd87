/*
 * An RxJava Func1 that passes an AppStageConfig to the static TimeLineAgregator.toStageFeatures
 * and returns its result.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.config.AppStageConfig;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$25 implements Func1 {
    private static final TimeLineAgregator$$Lambda$25 instance = new TimeLineAgregator$$Lambda$25();

    private TimeLineAgregator$$Lambda$25() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // The cast happens first, so an input of the wrong type fails before toStageFeatures is
        // reached.
        return TimeLineAgregator.toStageFeatures((AppStageConfig) obj);
    }
}
