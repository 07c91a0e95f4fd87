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

    /**
     * Logs in with a seed account the way the login screen starts: the app's social client logs
     * in and keeps the session in the application preferences, where every graph reads it.
     */
    protected static void logIn(String email, String password) {
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        new com.brivivel.android.app.providers.SocialProvider(new com.squareup.okhttp.OkHttpClient(),
                com.brivivel.android.app.utils.JsonUtils.buildObjectMapper(),
                android.preference.PreferenceManager.getDefaultSharedPreferences(app),
                app.getString(com.brivivel.pro_show.R.string.builder_app_id), null)
                .login(email, password).toBlocking().single();
    }

    /**
     * Opens the social space of an event the user checked in to, as the drawer and the events
     * list do: MainActivity with the app id and the event id.
     */
    protected static com.brivivel.android.app.activities.MainActivity openEvent(String eventId) {
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        final Intent intent = new Intent(app, com.brivivel.android.app.activities.MainActivity.class);
        com.brivivel.android.app.activities.base.BaseAppActivity.putArgs(intent,
                app.getString(com.brivivel.pro_show.R.string.builder_app_id), eventId);
        return Robolectric.buildActivity(com.brivivel.android.app.activities.MainActivity.class, intent)
                .setup().get();
    }

    /**
     * Starts the app from the launcher with the config saying "social": false, so the splash
     * opens the guide shell; returns that GuideActivity with its dashboard shown.
     */
    protected com.brivivel.android.app.activities.GuideActivity startGuide() {
        server.store().appConfig().put("social", false);
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        final Activity splash = Robolectric.buildActivity(
                com.brivivel.android.app.activities.SplashActivity.class, launch).setup().get();
        skipPlayServicesDialog();
        idle(3000);
        final com.brivivel.android.app.activities.GuideActivity guide =
                startNext(splash, com.brivivel.android.app.activities.GuideActivity.class);
        idle(1000);
        return guide;
    }

    /**
     * The first shown text view under root whose text contains the given text, or null.
     */
    protected static android.widget.TextView findText(android.view.View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView
                && String.valueOf(((android.widget.TextView) root).getText()).contains(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            final android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                final android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text in the activity as a user would: the nearest clickable view around it,
     * or its row when it sits in a list; then lets the app run.
     */
    protected static void clickText(Activity activity, String text) {
        final android.view.View found = findText(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no shown text \"" + text + "\"");
        }
        android.view.View view = found;
        while (view != null) {
            final android.view.ViewParent parent = view.getParent();
            if (parent instanceof android.widget.AdapterView) {
                final android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                final int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            if (view.hasOnClickListeners()) {
                view.performClick();
                break;
            }
            view = parent instanceof android.view.View ? (android.view.View) parent : null;
        }
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not clickable");
        }
        idle(500);
    }
}
