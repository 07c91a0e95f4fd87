/*
 * An RxJava Func1 that passes an AppStageConfig to the static TimeLineAgregator.toStageSessions
 * and returns its result.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.config.AppStageConfig;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$26 implements Func1 {
    private static final TimeLineAgregator$$Lambda$26 instance = new TimeLineAgregator$$Lambda$26();

    private TimeLineAgregator$$Lambda$26() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // The cast happens first, so an input of the wrong type fails before toStageSessions is
        // reached.
        return TimeLineAgregator.toStageSessions((AppStageConfig) obj);
    }
}
