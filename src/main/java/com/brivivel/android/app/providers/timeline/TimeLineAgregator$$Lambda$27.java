/*
 * An RxJava Func2 that combines two Map values into one android.util.Pair, with the first argument
 * as Pair.first and the second as Pair.second.
 */
package com.brivivel.android.app.providers.timeline;

import android.util.Pair;

import java.util.Map;

import rx.functions.Func2;

final class TimeLineAgregator$$Lambda$27 implements Func2 {
    private static final TimeLineAgregator$$Lambda$27 instance = new TimeLineAgregator$$Lambda$27();

    private TimeLineAgregator$$Lambda$27() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj, Object obj2) {
        // The pair holds the same two map references it received, so the maps are not copied.
        return Pair.create((Map) obj, (Map) obj2);
    }
}
