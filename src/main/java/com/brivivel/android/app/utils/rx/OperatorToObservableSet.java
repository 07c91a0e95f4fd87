/*
 * Gathers every item from an RxJava source and emits them once, as a single set, when the source
 * completes. call wires a SetCollectingSubscriber to upstream and a SingleDelayedProducer to
 * downstream, so the set is delivered only after both completion and a downstream request. Errors
 * are forwarded unchanged to downstream.
 */
package com.brivivel.android.app.utils.rx;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.internal.operators.SingleDelayedProducer;

public final class OperatorToObservableSet<T> implements Observable.Operator<Set<T>, T> {

    /**
     * Returns a shared instance of this operator to convert the emissions from an observable
     * sequence into an observable sequence that emits a `Set` of those elements.
     * @return the shared operator instance.
     */
    @SuppressWarnings("unchecked")
    public static <T> OperatorToObservableSet<T> instance() {
        return (OperatorToObservableSet<T>)OperatorToObservableSet$Holder.INSTANCE;
    }

    OperatorToObservableSet() { }

    @Override
    public Subscriber<? super T> call(Subscriber<? super Set<T>> downstream) {
        final SingleDelayedProducer<Set<T>> producer = new SingleDelayedProducer<>(downstream);

        SetCollectingSubscriber subscriber = new SetCollectingSubscriber(this, producer, downstream);
        // Linking the collector to downstream means unsubscribing downstream also ends the
        // upstream subscription.
        downstream.add(subscriber);
        downstream.setProducer(producer);
        
        return subscriber;
    }

    static class SetCollectingSubscriber extends Subscriber {
        final OperatorToObservableSet operator;
        final SingleDelayedProducer producer;
        final Subscriber downstream;
        boolean done = false;
        Set items = new LinkedHashSet<>();
        SetCollectingSubscriber(OperatorToObservableSet obs, SingleDelayedProducer p, Subscriber subscr) {
            operator = obs;
            producer = p;
            this.downstream = subscr;
        }
        @Override
        public void onStart() {
            // Upstream is drained without backpressure, since nothing goes downstream until
            // completion.
            request(Long.MAX_VALUE);
        }
        @Override
        public void onCompleted() {
            if (!done) {
                done = true;
                Set set;
                try {
                    // The copy drops the insertion order kept by items; duplicates have already
                    // collapsed by equals, so a, b, a yields two elements.
                    set = new HashSet<>(items);
                } catch (Throwable error) {
                    onError(error);
                    return;
                }
                // The done flag guards onNext, so clearing the buffer here cannot lead to a null
                // dereference later.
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
}
