package com.brivivel.android.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccessTest extends AppTestBase {

    // Job 2: a wrong app password is refused, the right one opens the app.
    @Test
    public void appPasswordIsAskedBeforeTheAppOpens() {
        final ObjectNode settings = server.store().appConfig().putObject("settings");
        settings.put("passwordProtection", true);
        settings.put("password", Utils.hashPassword("open-sesame"));
        settings.put("email", "organiser@example.org");

        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        skipPlayServicesDialog();
        idle(3000);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final EditText password = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom).getParent())
                .findViewById(android.R.id.custom).getRootView().findFocus();

        password.setText("guess");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        password.setText("open-sesame");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        startNext(splash, MainActivity.class);
    }

    // Job 3: without Play services the splash says so and offers to install them.
    @Test
    public void missingPlayServicesCanBeInstalled() {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Google Play services are missing.", shadowOf(dialog).getTitle().toString());
        final android.widget.Button install = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Install", install.getText().toString());
        install.performClick();
        idle(200);
        final Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + next.getData());
    }
}
