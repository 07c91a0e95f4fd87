package com.brivivel.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccessTest extends AppTestBase {

    /**
     * The app config asks for the password "open-sesame" (hashed as the app hashes it).
     */
    private ObjectNode protectApp() {
        final ObjectNode settings = server.store().appConfig().putObject("settings");
        settings.put("passwordProtection", true);
        settings.put("password", Utils.hashPassword("open-sesame"));
        return settings;
    }

    /**
     * The text field of the dialog with the given hint.
     */
    private static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A wrong app password is refused, the right one opens the app.
    @Test
    public void appPasswordIsAskedBeforeTheAppOpens() {
        protectApp();
        final Activity splash = launchSplash();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final EditText password = field(dialog.getWindow().getDecorView(), "Password");

        password.setText("guess");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        password.setText("open-sesame");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        startNext(splash, MainActivity.class);
    }

    // With a username set both must match; once unlocked, the app opens without asking.
    @Test
    public void usernameMustMatchTooAndTheUnlockIsKept() {
        protectApp().put("username", "guest");
        final Activity splash = launchSplash();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        field(dialog.getWindow().getDecorView(), "Username").setText("visitor");
        field(dialog.getWindow().getDecorView(), "Password").setText("open-sesame");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());

        field(dialog.getWindow().getDecorView(), "Username").setText("guest");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        startNext(splash, MainActivity.class);

        startNext(launchSplash(), MainActivity.class);
    }

    // "Help" writes to the organiser for access.
    @Test
    public void helpWritesToTheOrganiser() {
        protectApp().put("email", "organiser@example.org");
        final Activity splash = launchSplash();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(200);
        final Intent mail = shadowOf(splash).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("organiser@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    // Without Play services the splash says so and offers to install them.
    @Test
    public void missingPlayServicesCanBeInstalled() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Google Play services are missing.", shadowOf(dialog).getTitle().toString());
        final Button install = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        idle(200);
        final Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.google.android.gms"));
    }

    // The social drawer lists the configured features and opens the one tapped.
    @Test
    public void drawerOpensAFeature() {
        final MainActivity main = startApp();
        openDrawer(main);
        final Activity speakers = clickText(main, "Speakers");
        assertEquals("Speakers", ((MainActivity) speakers).getToolbar().getTitle());
        assertNotNull(findText(speakers, "Ada Lindqvist"));
    }

    // With "social": false the guide shell's dashboard opens the feature tapped.
    @Test
    public void guideDashboardOpensAFeature() {
        final GuideActivity guide = startGuide();
        final Activity speakers = clickText(guide, "Speakers");
        assertTrue(speakers instanceof DetailsGuideActivity);
        assertNotNull(findText(speakers, "Ada Lindqvist"));
    }
}
