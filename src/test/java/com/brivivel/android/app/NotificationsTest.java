package com.brivivel.android.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneOffset;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestBase {

    private static final String ANNA = "anna@example.org";

    /**
     * Anna, logged in, has started the app once, so its config is saved.
     */
    private static MainActivity startAsAnna() {
        logIn(ANNA, "anna-secret");
        return startApp();
    }

    /**
     * A GCM push as Play services delivers it: an ordered broadcast that the app's receiver hands
     * to its intent service.
     */
    private static Notification push(String... extras) {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendOrderedBroadcast(intent, null);
        idle(200);
        Robolectric.buildService(GcmIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(4000);
        return shownNotifications().get(0);
    }

    private static List<Notification> shownNotifications() {
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    /**
     * Taps the notification: the activity its intent names starts.
     */
    private static <T extends Activity> T tap(Notification notification, Class<T> expected) {
        final Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle(3000);
        return activity;
    }

    private JsonNode storyFor(String type) {
        for (JsonNode notification : server.store().notificationsOf(ANNA)) {
            if (type.equals(notification.path("type").asText())) {
                return notification;
            }
        }
        throw new AssertionError("no " + type);
    }

    // The toolbar icon opens the notification center, which lists announcements and the
    // stories about the user's posts; a story opens its post.
    @Test
    public void notificationCenterListsStoriesAndOpensThePost() {
        final DetailsActivity center = openCenter(SearchAdsTest.annaInTheSummit());

        assertNotNull(findText(center, "Doors open at 8:30. Bring your badge."));
        assertNotNull(findText(center, "Pro Show Summit"));
        final Activity post = clickText(center, "Ben Ruiz commented on your post");
        assertEquals(ModalEventActivity.class, post.getClass());
        idle(2000);
        assertNotNull(findText(post, "Badges are ready at the front desk"));
    }

    private static DetailsActivity openCenter(MainActivity event) {
        shadowOf(event).clickMenuItem(R.id.menu_notifications);
        final DetailsActivity center = startNext(event, DetailsActivity.class);
        idle(3000);
        return center;
    }

    // In a story the actor's name, painted white, stands on a dark ground.
    @Test
    public void storyNamesReadOnTheirGround() {
        View row = findText(openCenter(SearchAdsTest.annaInTheSummit()), "Ben Ruiz commented");
        while (!(row.getBackground() instanceof ColorDrawable)) {
            row = (View) row.getParent();
        }
        assertTrue(Color.luminance(((ColorDrawable) row.getBackground()).getColor()) < 0.2f);
    }

    // A comment push refreshes the post that is open, which then shows the comment.
    @Test
    public void commentPushRefreshesTheOpenPost() {
        final Activity post = clickText(openCenter(SearchAdsTest.annaInTheSummit()), "Ben Ruiz commented on your post");
        idle(2000);
        final SocialProvider ben = social(RuntimeEnvironment.getApplication().getSharedPreferences("ben", 0));
        ben.login("ben@example.org", "ben-secret").toBlocking().single();
        final String reply = ben.replyTo(storyFor("reply").path("entry").path("target").path("id").asText(),
                "Mine has a typo", null).toBlocking().single()[0];
        push("notify", reply, "default", "Ben Ruiz commented on your post");
        TimelineTest.row((ListView) post.findViewById(R.id.list), "Mine has a typo");
    }

    // After a newer story push, the older story's notification still opens its own post.
    @Test
    public void olderStoryPushOpensItsOwnPost() {
        startAsAnna();
        push("notify", storyFor("like").path("entry").path("object").path("id").asText(), "default", "Ben Ruiz liked your post");
        push("notify", storyFor("mention").path("entry").path("target").path("id").asText(), "default", "Carla Mendes mentioned you");

        final Notification like = shownNotifications().get(0);
        assertEquals("Ben Ruiz liked your post", text(like, Notification.EXTRA_TITLE));
        final ModalEventActivity post = tap(like, ModalEventActivity.class);
        assertNotNull(findText(post, "Badges are ready at the front desk"));
    }

    // Clearing the event's group in the notification center empties it, also when the
    // center is opened again.
    @Test
    public void clearedGroupStaysCleared() {
        final MainActivity event = SearchAdsTest.annaInTheSummit();
        final DetailsActivity center = openCenter(event);
        center.findViewById(R.id.clear).performClick();
        center.findViewById(R.id.clear_confirmation).performClick();
        idle(2000);
        assertNull(findText(center, "Doors open at 8:30. Bring your badge."));

        final DetailsActivity again = openCenter(event);
        assertNull(findText(again, "Carla Mendes liked your post"));
        assertNull(findText(again, "Doors open at 8:30. Bring your badge."));
    }

    // An announcement push shows the body under the app's name; tapping opens the app.
    @Test
    public void announcementPushOpensTheApp() {
        startAsAnna();
        final Notification shown = push("announcement", "ev-summit", "message", "Lunch is served in the main hall");

        assertEquals("Pro Show", text(shown, Notification.EXTRA_TITLE));
        assertEquals("Lunch is served in the main hall", text(shown, Notification.EXTRA_TEXT));
        tap(shown, MainActivity.class);
    }

    // A like push names the story the server sent; tapping opens the liked post.
    @Test
    public void likePushOpensTheLikedPost() {
        startAsAnna();
        final JsonNode like = storyFor("like");
        final Notification shown = push("notify", like.path("entry").path("object").path("id").asText(), "default", "Ben Ruiz liked your post");

        assertEquals("Ben Ruiz liked your post", text(shown, Notification.EXTRA_TITLE));
        assertEquals(R.drawable.ic_like_statusbar, shown.getSmallIcon().getResId());
        final ModalEventActivity post = tap(shown, ModalEventActivity.class);
        assertNotNull(findText(post, "Badges are ready at the front desk"));
    }

    // A chat push shows the unread messages of that chat; tapping opens the chat.
    @Test
    public void chatPushShowsUnreadMessagesAndOpensTheChat() {
        startAsAnna();
        final String carlaBadge = storyFor("mention").path("entry").path("actor").path("badge").path("id").asText();
        final Notification shown = push("chat", "m-1", "f", carlaBadge, "message", "Carla Mendes: Sure, see you at the cafe.");

        assertEquals("Carla Mendes", text(shown, Notification.EXTRA_TITLE));
        assertEquals(R.drawable.ic_message_statusbar, shown.getSmallIcon().getResId());
        assertNotNull(shown.getLargeIcon());
        final ModalEventActivity chat = tap(shown, ModalEventActivity.class);
        assertNotNull(findText(chat, "Sure, see you at the cafe."));
        assertNotNull(findText(chat, "Hi Carla, lunch after the keynote?"));
    }

    // A session added to My Schedule with a 10-minute reminder raises a notification 10
    // minutes before it starts, which opens the session.
    @Test
    public void sessionReminderAlertsBeforeTheSession() throws Exception {
        final MainActivity event = SearchAdsTest.annaInTheSummit();
        SearchAdsTest.adRow(event, "Don't miss: offline-first Android").findViewById(R.id.reminder_button).performClick();
        idle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.reminder_10).performClick();
        idle(2000);

        final AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        final ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // the session starts at 10:30 in the schedule's zone (UTC), ten days from now
        assertEquals(LocalDate.now().plusDays(10).atTime(10, 20).toInstant(ZoneOffset.UTC).toEpochMilli(), alarm.triggerAtTime);
        alarm.operation.send();
        idle(500);

        final Notification shown = shownNotifications().get(0);
        assertEquals("Building offline-first Android apps", text(shown, Notification.EXTRA_TITLE));
        final ModalEventActivity session = tap(shown, ModalEventActivity.class);
        assertNotNull(findText(session, "Room A"));
    }

    // Losing the connection shows the offline banner, getting it back hides it.
    @Test
    public void offlineBannerFollowsTheConnection() {
        final MainActivity main = startApp();
        final View banner = main.findViewById(R.id.no_internet_connection);
        assertEquals(View.GONE, banner.getVisibility());

        connect(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        connect(true);
        assertEquals(View.GONE, banner.getVisibility());
    }

    static void connect(boolean connected) {
        final Application app = RuntimeEnvironment.getApplication();
        final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(500);
    }

    /**
     * Puts Google Play services and the Play Store on the device, signed as the library expects.
     */
    private static void installPlayServices() throws Exception {
        final Field known = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
        known.setAccessible(true);
        final Method bytes = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        final byte[] certificate = (byte[]) bytes.invoke(((Object[]) known.get(null))[0]);
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            final PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = com.google.android.gms.common.GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {new Signature(certificate)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private static ActivityController<SplashActivity> launch() {
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        idle(3000);
        return splash;
    }

    // With Play services present, starting the app registers the device's push token
    // with the server, for the logged-in profile.
    @Test
    public void startRegistersThePushToken() throws Exception {
        installPlayServices();
        logIn(ANNA, "anna-secret");
        launch();

        final Map<String, String> tokens = server.store().pushTokens();
        assertEquals(1, tokens.size());
        assertTrue(tokens.keySet().iterator().next().startsWith("gcm-token:"));
        assertFalse(tokens.values().iterator().next().isEmpty());
    }

    // The session a screen opens is sent to the analytics server when the screen stops,
    // and errors go to the crash reporters.
    @Test
    public void analyticsReachTheServerAndErrorsTheCrashReporters() throws Exception {
        final ActivityController<SplashActivity> splash = launch();
        skipPlayServicesDialog();
        idle(3000);
        final Intent home = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop();
        Robolectric.buildActivity(MainActivity.class, home).setup().pause().stop();
        idle(3000);

        final StringBuilder collections = new StringBuilder();
        for (JsonNode event : server.store().keenEvents()) {
            assertEquals("pro_show", event.path("event").path("app_id").asText());
            collections.append(event.path("collection").asText()).append(' ');
        }
        assertTrue(collections.toString(), collections.toString().contains("install"));
        assertTrue(collections.toString(), collections.toString().contains("session"));

        // a push token that cannot reach the server is an error the reporters get
        installPlayServices();
        server.stop();
        launch();
        idle(3000);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crittercism")) {
            reported |= "Can not register GCM".equals(item.msg);
        }
        assertTrue(reported);
    }

    // Going back to a screen after a while on another is no new session.
    @Test
    public void aScreenChangeAfterAWhileIsNoNewSession() {
        final MainActivity main = startApp();
        final Activity card = clickText(main, "Pro Show Summit");
        new android.app.Instrumentation().callActivityOnStop(main);
        idle(10500);
        final int sessions = sessionsReported();
        card.finish();
        new android.app.Instrumentation().callActivityOnRestart(main);
        new android.app.Instrumentation().callActivityOnStart(main);
        keenEventOnStop(card, "session");

        assertEquals(sessions, sessionsReported());
    }

    private int sessionsReported() {
        int sessions = 0;
        for (JsonNode event : server.store().keenEvents()) {
            sessions += "session".equals(event.path("collection").asText()) ? 1 : 0;
        }
        return sessions;
    }
}
