package com.brivivel.android.app.utils.rx;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import rx.Subscriber;
import rx.internal.operators.SingleDelayedProducer;

class OperatorToObservableSet$1 extends Subscriber {
    final OperatorToObservableSet operator;
    final SingleDelayedProducer producer;
    final Subscriber downstream;
    boolean done = false;
    /**
     * Duplicates collapse here, since later equal items are not added again.
     */
    Set items = new LinkedHashSet<>();
    OperatorToObservableSet$1(OperatorToObservableSet obs, SingleDelayedProducer p, Subscriber subscr) {
        operator = obs;
        producer = p;
        this.downstream = subscr;
    }
    @Override
    public void onStart() {
        // The whole sequence must be collected before one set can be emitted, so request
        // everything.
        request(Long.MAX_VALUE);
    }
    @Override
    public void onCompleted() {
        if (!done) {
            // Marks completion so a repeated onCompleted does nothing and later onNext calls are
            // ignored.
            done = true;
            Set set;
            // Errors from copying the items, such as a failing hashCode, go to onError instead of
            // being thrown.
            try {
                set = new HashSet<>(items);
            } catch (Throwable error) {
                onError(error);
                return;
            }
            items = null;
            producer.set(set);
        }
    }
    @Override
    public void onError(Throwable e) {
        this.downstream.onError(e);
    }
    @Override
    public void onNext(Object t) {
        if (!done) {
            items.add(t);
        }
    }

}
