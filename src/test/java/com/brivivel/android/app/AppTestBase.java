package com.brivivel.android.app;

import android.app.Activity;
import android.content.Intent;

import com.brivivel.android.app.rpc.ServerAddress;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaPlugins;
import standin.server.StandInServer;
import timber.log.Timber;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh server stand-in on a loopback port, with the app's server
 * setting pointed at it. Application.onCreate registers library singletons that refuse a second
 * registration in the same JVM; they are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = StandInServer.start();
        ServerAddress.set(server.baseUrl());
    }

    @After
    public void stopServerAndResetLibraries() throws Exception {
        server.stop();
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Method reset = RxJavaPlugins.class.getDeclaredMethod("reset");
        reset.setAccessible(true);
        reset.invoke(RxJavaPlugins.getInstance());
        Timber.uprootAll();
    }

    /**
     * Lets the main looper and the app's background work run for the given time.
     */
    protected static void idle(long millis) {
        final long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Play services are missing on this device, so the splash first asks about them; the user
     * goes on without them, as the dialog offers.
     */
    protected static void skipPlayServicesDialog() {
        final android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * Starts the activity that the given activity asked for last, as Android would.
     */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        final Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getName() + " to be started, got " + next);
        }
        final ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        return controller.get();
    }
}
