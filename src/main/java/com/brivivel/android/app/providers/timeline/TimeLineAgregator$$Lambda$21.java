/*
 * An RxJava Func1 that casts its argument to RecentItem and returns what the static
 * TimeLineAgregator.recentItemToItem produces for it.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.recent.RecentItem;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$21 implements Func1 {
    private static final TimeLineAgregator$$Lambda$21 instance = new TimeLineAgregator$$Lambda$21();

    private TimeLineAgregator$$Lambda$21() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // An argument that is not a RecentItem fails here with ClassCastException before the
        // mapper runs.
        return TimeLineAgregator.recentItemToItem((RecentItem) obj);
    }
}
