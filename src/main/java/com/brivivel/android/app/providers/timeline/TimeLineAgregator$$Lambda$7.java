/*
 * An RxJava Func4 bound to one aggregator, which forwards a Pair, a List, a Set and a Map, in that
 * order, to that instance's combineItems method and returns its result.
 */
package com.brivivel.android.app.providers.timeline;

import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Func4;

final class TimeLineAgregator$$Lambda$7 implements Func4 {
    private final TimeLineAgregator agregator;

    private TimeLineAgregator$$Lambda$7(TimeLineAgregator timeLineAgregator) {
        this.agregator = timeLineAgregator;
    }

    public static Func4 lambdaFactory$(TimeLineAgregator timeLineAgregator) {
        return new TimeLineAgregator$$Lambda$7(timeLineAgregator);
    }

    @Override
    public Object call(Object obj, Object obj2, Object obj3, Object obj4) {
        // The arguments are cast by position, so a source delivering values in a different order
        // fails with ClassCastException.
        return this.agregator.combineItems((Pair) obj, (List) obj2, (Set) obj3, (Map) obj4);
    }
}
