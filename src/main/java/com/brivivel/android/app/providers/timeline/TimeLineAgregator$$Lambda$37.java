/*
 * An RxJava Func1 that maps a RecentNewsListResponse to whatever the static
 * TimeLineAgregator.toNewsItems returns.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.recent.RecentNewsListResponse;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$37 implements Func1 {
    private static final TimeLineAgregator$$Lambda$37 instance = new TimeLineAgregator$$Lambda$37();

    private TimeLineAgregator$$Lambda$37() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toNewsItems((RecentNewsListResponse) obj);
    }
}
