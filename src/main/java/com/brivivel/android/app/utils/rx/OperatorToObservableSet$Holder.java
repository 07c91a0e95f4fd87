package com.brivivel.android.app.utils.rx;

/**
 * Holds the shared operator; the class is loaded, and the instance made, on the first instance()
 * call.
 */
final class OperatorToObservableSet$Holder {
    static final OperatorToObservableSet<Object> INSTANCE = new OperatorToObservableSet<Object>();

    private OperatorToObservableSet$Holder() {
    }
}
