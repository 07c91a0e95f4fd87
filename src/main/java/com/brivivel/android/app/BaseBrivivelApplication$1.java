package com.brivivel.android.app;

import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;

import java.util.IllegalFormatException;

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
        // message is treated as a format string for args; if it cannot be formatted it is
        // reported as given.
        if (message != null) {
            try {
                message = String.format(message, args);
            } catch (IllegalFormatException ignored) {
            }
        }
        Crittercism.a(message);
        Crittercism.logHandledException(t);
        Crashlytics crashlytics = Crashlytics.getInstance();
        crashlytics.core.a(message);
        crashlytics.core.logException(t);
    }
}
