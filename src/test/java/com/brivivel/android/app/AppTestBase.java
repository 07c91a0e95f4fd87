package com.brivivel.android.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.rpc.ServerAddress;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;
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
import java.util.ArrayList;
import java.util.List;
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

    protected static final int TWITTER = 1;

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = StandInServer.start();
        ServerAddress.set(server.baseUrl());
    }

    @After
    public void stopServerAndResetLibraries() throws Exception {
        try {
            // Paused screens stop their timers, which would otherwise run into the next test
            leaveScreens();
        } finally {
            server.stop();
            // Calls still under way fail a moment later on background threads, and each failure
            // sets RxJava's default error handler again; they are let end before the reset.
            Thread.sleep(500);
            // A test that ends right after a click leaves ButterKnife's debounced clicks off.
            final Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            picasso.set(null, null);
            Method reset = RxJavaPlugins.class.getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(RxJavaPlugins.getInstance());
            Timber.uprootAll();
            Thread.currentThread().setUncaughtExceptionHandler(null);
            for (int id = 1; id <= 4; id++) {
                com.androidsocialnetworks.lib.SocialNetwork.setPerson(id, null);
            }
        }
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
        social().login(email, password).toBlocking().single();
    }

    /**
     * The app's social client with the app's own session (the default preferences).
     */
    protected static com.brivivel.android.app.providers.SocialProvider social() {
        return social(android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()));
    }

    /**
     * The app's social client keeping its session in the given preferences (the app's own are the
     * default ones; others stand for another device).
     */
    protected static com.brivivel.android.app.providers.SocialProvider social(android.content.SharedPreferences preferences) {
        return new com.brivivel.android.app.providers.SocialProvider(new com.squareup.okhttp.OkHttpClient(),
                com.brivivel.android.app.utils.JsonUtils.buildObjectMapper(), preferences,
                org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.builder_app_id), null);
    }

    /**
     * Starts the app from the launcher (the splash saves the app config) and then opens the social
     * space of an event the user checked in to, as the drawer and the events list do: MainActivity
     * with the app id and the event id.
     */
    protected static MainActivity openEvent(String eventId) {
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        launchSplash();
        final Intent intent = new Intent(app, MainActivity.class);
        com.brivivel.android.app.activities.base.BaseAppActivity.putArgs(intent,
                app.getString(R.string.builder_app_id), eventId);
        return Robolectric.buildActivity(MainActivity.class, intent)
                .setup().get();
    }

    /**
     * Starts the app from the launcher with the config saying "social": false, so the splash
     * opens the guide shell; returns that GuideActivity with its dashboard shown.
     */
    protected com.brivivel.android.app.activities.GuideActivity startGuide() {
        server.store().appConfig().put("social", false);
        final com.brivivel.android.app.activities.GuideActivity guide =
                startNext(launchSplash(), com.brivivel.android.app.activities.GuideActivity.class);
        idle(1000);
        return guide;
    }

    /**
     * Starts the app from the launcher: the splash, past the Play services dialog and its timer.
     */
    protected static Activity launchSplash() {
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        final Activity splash = Robolectric.buildActivity(
                com.brivivel.android.app.activities.SplashActivity.class, launch).setup().get();
        skipPlayServicesDialog();
        idle(3000);
        return splash;
    }

    /**
     * The first shown text view under root whose text contains the given text, or null.
     */
    protected static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView
                && String.valueOf(((TextView) root).getText()).contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                final TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first shown text view on the activity's screen whose text contains the given text, or null.
     */
    protected static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the shown text in the activity as a user would: the nearest clickable view around it,
     * or its row when it sits in a list; then lets the app run. Returns the activity in front
     * afterwards (a new one when the tap started one).
     */
    protected static Activity clickText(Activity activity, String text) {
        final View found = findText(activity, text);
        if (found == null) {
            throw new AssertionError("no shown text \"" + text + "\"");
        }
        View view = found;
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
            view = parent instanceof View ? (View) parent : null;
        }
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not clickable");
        }
        idle(500);
        return front(activity);
    }

    /**
     * Starts the activity the given one asked for last, if any, and returns it after letting it
     * run; else returns the given activity.
     */
    protected static Activity front(Activity activity) {
        if (shadowOf(activity).peekNextStartedActivity() == null) {
            return activity;
        }
        return start(activity).get();
    }

    /**
     * Starts the activity the given one asked for last and keeps its controller.
     */
    protected static ActivityController<Activity> start(Activity from) {
        final Intent next = shadowOf(from).getNextStartedActivity();
        try {
            final Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            final ActivityController<Activity> controller =
                    (ActivityController<Activity>) (ActivityController<?>) Robolectric.buildActivity(type, next).setup();
            idle(1000);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view in the activity and lets the app run; returns the activity in front
     * afterwards (see front).
     */
    protected static Activity clickView(Activity activity, View view) {
        view.performClick();
        idle(500);
        return front(activity);
    }

    /**
     * Stops the screen, as when another one covers it; returns the last analytics event of the
     * given collection that the server got (null when none).
     */
    protected JsonNode keenEventOnStop(Activity activity, String collection) {
        new android.app.Instrumentation().callActivityOnStop(activity);
        idle(1000);
        JsonNode last = null;
        for (JsonNode keen : server.store().keenEvents()) {
            last = collection.equals(keen.path("collection").asText()) ? keen.path("event") : last;
        }
        return last;
    }

    /**
     * The briefcases of the given type that the server keeps for the user.
     */
    protected List<JsonNode> briefcases(String email, String type) {
        final List<JsonNode> found = new ArrayList<>();
        for (JsonNode briefcase : server.store().briefcasesOf(email)) {
            if (type.equals(briefcase.path("type").asText())) {
                found.add(briefcase);
            }
        }
        return found;
    }

    /**
     * The Twitter account the app's social client signs in with, as the network would answer.
     */
    protected static void twitterAccount(String id, String name, String screenName) {
        final com.androidsocialnetworks.lib.SocialPerson person = new com.androidsocialnetworks.lib.SocialPerson();
        person.id = id;
        person.name = name;
        person.nickname = screenName;
        com.androidsocialnetworks.lib.SocialNetwork.setPerson(TWITTER, person);
    }

    /**
     * Taps the filter icon in the toolbar of the screen; returns the screen it opens.
     */
    protected static Activity openFilter(Activity screen) {
        return clickView(screen, byId(screen.getWindow().getDecorView(), R.id.menu_filter));
    }

    /**
     * Applies the filter screen's choice and hands it back to the list that opened it.
     */
    protected static void applyFilter(Activity filter, Activity list) {
        filter.findViewById(R.id.apply_button).performClick();
        returnResult(filter, list);
        idle(500);
    }

    /**
     * Taps the view with the given id in the activity and returns the activity of the given type
     * that this starts, after letting it run.
     */
    protected static <T extends Activity> T clickOpens(Activity activity, int id, Class<T> expected) {
        activity.findViewById(id).performClick();
        idle(500);
        final T next = startNext(activity, expected);
        idle(1000);
        return next;
    }

    /**
     * Starts the app from the launcher as the seed config has it (social, multi-event): the
     * splash saves the config and opens the social shell; returns that MainActivity at app level.
     */
    protected static MainActivity startApp() {
        final MainActivity main =
                startNext(launchSplash(), MainActivity.class);
        idle(1000);
        return main;
    }

    /**
     * Opens the drawer of a social screen as the user does, with the toolbar's menu button; the
     * slide runs while the window is drawn, so frames are drawn until it is open.
     */
    protected static void openDrawer(Activity activity) {
        final ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.activity_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
                break;
            }
        }
        final View decor = activity.getWindow().getDecorView();
        final android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(Math.max(decor.getWidth(), 1),
                Math.max(decor.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        final android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 50 && !drawer.isDrawerOpen(android.support.v4.view.GravityCompat.START); i++) {
            decor.draw(new android.graphics.Canvas(frame));
            idle(30);
        }
        idle(300);
    }

    /**
     * On the guide dashboard, pages to the tile of the named feature and taps it (scrolling the
     * grid as a user would when the tile is below the fold); returns the activity it opens.
     */
    protected static Activity openTile(com.brivivel.android.app.activities.GuideActivity guide, String name) {
        final android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                guide.findViewById(R.id.view_pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idle(300);
            for (int i = 0; i < pager.getChildCount(); i++) {
                final android.widget.GridView grid = (android.widget.GridView) pager.getChildAt(i);
                for (int position = 0; position < grid.getCount(); position++) {
                    final com.brivivel.android.app.model.features.base.Feature feature =
                            (com.brivivel.android.app.model.features.base.Feature) grid.getItemAtPosition(position);
                    if (name.equals(feature.name)) {
                        grid.setSelection(position);
                        idle(300);
                        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()),
                                position, grid.getItemIdAtPosition(position));
                        idle(500);
                        return front(guide);
                    }
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /**
     * Hands the result a finished activity set back to the activity that started it for a
     * result, as Android does when the finished one closes.
     */
    protected static void returnResult(Activity finished, Activity caller) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " has not finished");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle(500);
    }

    /**
     * Logs in and opens the event's social space (see openEvent); the app-level MainActivity the
     * splash asked for is left behind, so the next started activity is one the event screen starts.
     */
    protected static MainActivity openEventAs(String email, String password,
                                                                                  String eventId) {
        logIn(email, password);
        final MainActivity main = openEvent(eventId);
        idle(2000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped: started by the splash
        }
        return main;
    }

    /**
     * Taps the drawer entry with this name (the drawer opened first); returns the activity in
     * front afterwards.
     */
    protected static Activity openMenuEntry(Activity activity, String name) {
        openDrawer(activity);
        final android.widget.ListView menu = (android.widget.ListView) activity.findViewById(R.id.menu_list_view);
        final TextView entry = findText(menu, name);
        if (entry == null) {
            throw new AssertionError("no drawer entry \"" + name + "\"");
        }
        View row = entry;
        while (row.getParent() != menu) {
            row = (View) row.getParent();
        }
        final int position = menu.getPositionForView(row);
        menu.performItemClick(row, position, menu.getItemIdAtPosition(position));
        idle(500);
        return front(activity);
    }

    /**
     * Lets the app run until the text shows under root (at most ten seconds); returns its view.
     */
    protected static TextView waitForText(View root, String text) {
        for (int i = 0; i < 50; i++) {
            final TextView found = findText(root, text);
            if (found != null) {
                return found;
            }
            idle(200);
        }
        throw new AssertionError("no shown text \"" + text + "\"");
    }

    /**
     * Leaves the screens still shown, as the user does when he puts the app away: each resumed
     * activity is paused, which ends the work the app runs only while a screen is shown (such as
     * the timeline's and the chat's timed refreshes), so none of it goes on into the next test.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void leaveScreens() {
        try {
            // Robolectric keeps the lifecycle monitor of the test runtime, which is on the run
            // class path only.
            final Class<?> registry = Class.forName("androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry");
            final Class stage = Class.forName("androidx.test.runner.lifecycle.Stage");
            final Object monitor = registry.getMethod("getInstance").invoke(null);
            final java.util.Collection<Activity> resumed = (java.util.Collection<Activity>) monitor.getClass()
                    .getMethod("getActivitiesInStage", stage).invoke(monitor, Enum.valueOf(stage, "RESUMED"));
            for (Activity activity : new java.util.ArrayList<>(resumed)) {
                new android.app.Instrumentation().callActivityOnPause(activity);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts of the shown views with the given id under root, top to bottom.
     */
    protected static List<String> texts(View root, int id) {
        final List<String> texts = new ArrayList<>();
        if (!root.isShown()) {
            return texts;
        }
        if (root.getId() == id) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /**
     * The list row that holds the view.
     */
    protected static View listRow(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * The first shown view with the given id under root, or null.
     */
    protected static View byId(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final View found = byId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether the dialog shown last shows the text.
     */
    protected static boolean dialogShows(String text) {
        final android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * The fragment in the activity's content frame.
     */
    protected static android.support.v4.app.Fragment content(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The first view of the given type on the activity's screen, or null.
     */
    protected static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /**
     * The first view of the given type under root, or null.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
