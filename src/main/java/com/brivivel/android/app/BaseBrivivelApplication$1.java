package com.brivivel.android.app;

import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;

import timber.log.Timber;

// Forwards logged errors to Crittercism and Crashlytics
class BaseBrivivelApplication$1 extends Timber.HollowTree {
    final BaseBrivivelApplication application;

    BaseBrivivelApplication$1(BaseBrivivelApplication application) {
        super();
        this.application = application;
    }

    @Override
    public void e(Throwable t, String message, Object... args) {
        // message is treated as a format string for args, so a literal % in it throws before
        // anything is reported.
        message = String.format(message, args);
        Crittercism.a(message);
        Crittercism.logHandledException(t);
        Crashlytics crashlytics = Crashlytics.getInstance();
        crashlytics.core.a(message);
        crashlytics.core.logException(t);
    }
}
