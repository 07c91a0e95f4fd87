/*
 * An RxJava Func1 that maps a RecentTweetsListResponse to whatever the static
 * TimeLineAgregator.toTweetItems returns.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.recent.RecentTweetsListResponse;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$36 implements Func1 {
    private static final TimeLineAgregator$$Lambda$36 instance = new TimeLineAgregator$$Lambda$36();

    private TimeLineAgregator$$Lambda$36() {
    }

    /**
     * The function captures no state, so the single static instance is shared by all callers.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return TimeLineAgregator.toTweetItems((RecentTweetsListResponse) obj);
    }
}
