/*
 * An RxJava Func1 that wraps a received List in a new RecentAttendeeItem built through its
 * constructor.
 */
package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.timeline.recent.RecentAttendeeItem;

import java.util.List;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$41 implements Func1 {
    private static final TimeLineAgregator$$Lambda$41 instance = new TimeLineAgregator$$Lambda$41();

    private TimeLineAgregator$$Lambda$41() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Each call creates a fresh RecentAttendeeItem, even when it is given the same list.
        return new RecentAttendeeItem((List) obj);
    }
}
