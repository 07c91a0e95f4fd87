/*
 * Sets up process-wide services when the application starts, and hands out dependency graphs keyed
 * by app and event. onCreate runs its steps in a fixed order: LeakCanary, Joda time zone data, a
 * Picasso singleton, a Timber tree that forwards errors to the crash reporters, the
 * Fabric/Crashlytics kit, and an RxJava error handler. getOrCreateObjectGraph extends the
 * subclass's root graph with a BrivivelActivityModule and caches the result weakly under an
 * app/event key. resetGraphs empties that cache. getPackageName answers calls from the Fabric SDK
 * with a fixed name.
 */
package com.brivivel.android.app;

import android.app.Application;
import android.content.Context;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.utils.crashlytics.CrashContextWrapper;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crittercism.app.Crittercism;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.danlew.android.joda.JodaTimeAndroid;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

import timber.log.Timber;

public abstract class BaseBrivivelApplication extends Application {

    private RefWatcher mRefWatcher;

    public RefWatcher getRefWatcher() {
        return mRefWatcher;
    }

    /**
     * Keys are appId + "_" + eventId. Values are weak, so a graph that no caller still holds can
     * be collected and is rebuilt on the next request.
     */
    private Map<String, WeakReference<ObjectGraph>> ogCache = new HashMap<>();

    public abstract ObjectGraph getObjectGraph(String appId);

    public synchronized ObjectGraph getOrCreateObjectGraph(String appId, String eventId) {
        // An event id of "s_" plus the app id counts as no event. For app "42", both "s_42" and
        // null map to the key "42_null" and share one graph.
        if (("s_" + appId).equals(eventId)) {
            eventId = null;
        }

        final String key = appId + "_" + eventId;
        final WeakReference<ObjectGraph> ref = ogCache.get(key);
        if (ref != null) {
            final ObjectGraph objectGraph = ref.get();

            if (objectGraph != null) {
                Timber.d("ObjectGraph cache hit!");

                return objectGraph;
            } else {
                Timber.d("ObjectGraph cache ref is dereferenced");
            }
        }

        // On a miss or a collected reference, the app's root graph is extended with the event
        // module. The method is synchronized so that two threads cannot build separate graphs for
        // one key.
        final ObjectGraph data = getObjectGraph(appId).plus(new BrivivelActivityModule(eventId));
        ogCache.put(key, new WeakReference<>(data));

        return data;
    }

    public static BaseBrivivelApplication getApp(Context context) {
        return (BaseBrivivelApplication) context.getApplicationContext();
    }

    @Override
    public String getPackageName() {
        String pkg;

        try {
            // Calls coming from the Fabric SDK get a fixed package name
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // With fewer than seven frames index 6 does not exist, so the real package name is
            // returned.
            if (stackTrace.length < 7) {
                pkg = super.getPackageName();
            } else if (stackTrace[6].getClassName().startsWith("io.fabric.sdk.android")) {
                // This name is the same as the appIdentifier given to Fabric in onCreate.
                pkg = "com.brivivel.android.app";
            } else {
                pkg = super.getPackageName();
            }
        } catch (Exception e) {
            pkg = super.getPackageName();
        }

        return pkg;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRefWatcher = LeakCanary.install(this);
        JodaTimeAndroid.init(this);

        // Disk cache size for image downloads: 50 * 1024 * 1024 = 52,428,800 bytes.
        final OkHttpDownloader downloader = new OkHttpDownloader(this, 50 * 1024 * 1024);
        final Picasso picasso = new Picasso.Builder(this)
                .downloader(downloader).build();

        // Picasso accepts a singleton only before its default instance exists, so this must run
        // before any image load.
        Picasso.setSingletonInstance(picasso);

        Timber.plant(new CrashReportingTree(this));

        Crittercism.initialize(getApplicationContext(),
                getString(com.brivivel.pro_show.R.string.crittercism_key));

        final Fabric.Builder fabricBuilder = new Fabric.Builder(new CrashContextWrapper(this, "com.brivivel.android.app"))
                .appIdentifier("com.brivivel.android.app")
                .kits(new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build()).build());

        Fabric.with(fabricBuilder.build());

        // These keys are set after Fabric.with so that getInstance returns the started kit. The
        // core kit is disabled in debug builds.
        Crashlytics.getInstance().core.setBool("isStudio", BuildConfig.IS_STUDIO);
        Crashlytics.getInstance().core.setString("appId", getString(com.brivivel.pro_show.R.string.builder_app_id));

        RxJavaPlugins.getInstance().registerErrorHandler(new RxErrorLogger(this));

        KeenHelper.initializeKeen(this);
    }

    public synchronized void resetGraphs() {
        // Graphs already handed out stay usable. Only later lookups build fresh ones.
        ogCache.clear();
    }

    // Forwards logged errors to Crittercism and Crashlytics
    static class CrashReportingTree extends Timber.HollowTree {
        final BaseBrivivelApplication application;

        CrashReportingTree(BaseBrivivelApplication application) {
            super();
            this.application = application;
        }

        /**
         * HollowTree leaves the other levels empty, so only error-level logs reach the crash
         * reporters through this tree.
         */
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
            Crittercism.leaveBreadcrumb(message);
            Crittercism.logHandledException(t);
            Crashlytics crashlytics = Crashlytics.getInstance();
            crashlytics.core.log(message);
            crashlytics.core.logException(t);
        }
    }

    // Logs errors that reach RxJava without an onError handler
    static class RxErrorLogger extends RxJavaErrorHandler {
        final BaseBrivivelApplication application;

        RxErrorLogger(BaseBrivivelApplication application) {
            super();
            this.application = application;
        }

        @Override
        public void handleError(Throwable e) {
            // This is logged at warn level, which CrashReportingTree does not forward to the crash
            // reporters.
            Timber.w(e, "rx error");
        }
    }

}
