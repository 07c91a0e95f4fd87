package com.brivivel.android.app.utils.crashlytics;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Hands the crash reporter a context whose package name is the given one, so that its reports are
 * filed under the app's code package rather than the application id of each build.
 */
public class CrashContextWrapper extends ContextWrapper {
    private final String packageName;

    public CrashContextWrapper(Context base, String packageName) {
        super(base);
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public Context getApplicationContext() {
        return this;
    }
}
