/*
 * Adapts the instance method TimeLineAgregator.loadStageConfig to an RxJava Func1 by casting each
 * input to AppStageConfig and returning that method's result.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.config.AppStageConfig;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$4 implements Func1 {
    /**
     * This is the aggregator captured at creation, and each call is forwarded to it.
     */
    private final TimeLineAgregator agregator;

    private TimeLineAgregator$$Lambda$4(TimeLineAgregator timeLineAgregator) {
        this.agregator = timeLineAgregator;
    }

    public static Func1 lambdaFactory$(TimeLineAgregator timeLineAgregator) {
        return new TimeLineAgregator$$Lambda$4(timeLineAgregator);
    }

    @Override
    public Object call(Object obj) {
        return this.agregator.loadStageConfig((AppStageConfig) obj);
    }
}
