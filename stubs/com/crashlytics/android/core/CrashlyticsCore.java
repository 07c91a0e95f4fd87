// Stand-in for CrashlyticsCore (com.crashlytics.android.core), which can't be had here: what it
// is given goes to the log (android.util.Log, tag "Crashlytics").
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    private static final String TAG = "Crashlytics";

    CrashlyticsCore() {
    }

    public void setBool(String key, boolean value) {
        Log.i(TAG, key + " = " + value);
    }

    public void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void logException(Throwable throwable) {
        Log.e(TAG, "handled exception", throwable);
    }

    public static class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
