package com.brivivel.android.app;

import rx.plugins.RxJavaErrorHandler;

import timber.log.Timber;

// Logs errors that reach RxJava without an onError handler
class BaseBrivivelApplication$2 extends RxJavaErrorHandler {
    final BaseBrivivelApplication application;

    BaseBrivivelApplication$2(BaseBrivivelApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void handleError(Throwable e) {
        Timber.w(e, "rx error");
    }
}
