package com.brivivel.android.app.utils.rx;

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
        // The producer holds the finished set until downstream requests it, so the single emission
        // respects backpressure.
        final SingleDelayedProducer<Set<T>> producer = new SingleDelayedProducer<>(downstream);

        OperatorToObservableSet$1 subscriber = new OperatorToObservableSet$1(this, producer, downstream);
        // Unsubscribing downstream also unsubscribes the collecting upstream subscriber.
        downstream.add(subscriber);
        downstream.setProducer(producer);
        
        // Upstream emits into this subscriber, which collects items and hands the set to the
        // producer.
        return subscriber;
    }
}
