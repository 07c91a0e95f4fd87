/*
 * Adapts the instance method TimeLineAgregator.loadSocialSettings to an RxJava Func1 by casting
 * each incoming object to SocialSettings and returning whatever that method returns.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.requestademo.SocialSettings;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$2 implements Func1 {
    /**
     * This is the aggregator captured at creation, and every call is forwarded to this same
     * instance.
     */
    private final TimeLineAgregator agregator;

    private TimeLineAgregator$$Lambda$2(TimeLineAgregator timeLineAgregator) {
        this.agregator = timeLineAgregator;
    }

    public static Func1 lambdaFactory$(TimeLineAgregator timeLineAgregator) {
        return new TimeLineAgregator$$Lambda$2(timeLineAgregator);
    }

    @Override
    public Object call(Object obj) {
        return this.agregator.loadSocialSettings((SocialSettings) obj);
    }
}
