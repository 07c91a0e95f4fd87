// Stand-in for Crittercism (com.crittercism.app), which can't run here (it needs org.apache.http
// and reflects on JDK internals): what it is given goes to the log (android.util.Log, tag "Crittercism").
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public class Crittercism {
    private static final String TAG = "Crittercism";

    public static void initialize(Context context, String appId) {
        Log.i(TAG, "initialize " + appId);
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        Log.i(TAG, breadcrumb);
    }

    public static void logHandledException(Throwable throwable) {
        Log.e(TAG, "handled exception", throwable);
    }
}
