/*
 * An RxJava Func1 that turns a List into a new HashSet of its elements, which drops duplicates and
 * any ordering.
 */
package com.brivivel.android.app.providers.timeline;

import java.util.HashSet;
import java.util.List;

import rx.functions.Func1;

final class TimeLineAgregator$$Lambda$24 implements Func1 {
    private static final TimeLineAgregator$$Lambda$24 instance = new TimeLineAgregator$$Lambda$24();

    private TimeLineAgregator$$Lambda$24() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // For example, the list [a, b, a] yields the two-element set {a, b}, and a null list
        // throws NullPointerException.
        return new HashSet((List) obj);
    }
}
