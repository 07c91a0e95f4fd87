package com.brivivel.android.app;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.BadgesListFragment;
import com.brivivel.android.app.fragments.WebViewFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.pro_show.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    // At the app level of a multi-event app the drawer opens the account settings: the
    // sign-in accounts and the general settings.
    @Test
    public void drawerOpensAccountSettings() {
        final DetailsActivity settings = openAnnasAccountSettings();
        assertNotNull(findText(settings.findViewById(R.id.accounts_panel), "anna@example.org"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
        assertEquals("1", ((android.widget.TextView) settings.findViewById(R.id.badges_count_textview)).getText().toString());
        for (String network : new String[]{"Twitter", "Facebook", "Google+", "LinkedIn"}) {
            assertNotNull(network, findText(settings.findViewById(R.id.accounts_panel), network));
        }
    }

    // The e-mail row opens the password change; the new password is the one that logs in.
    @Test
    public void changePasswordFromTheEmailRow() {
        final DetailsActivity settings = openAnnasAccountSettings();
        final DetailsActivity change = clickOpens(settings, R.id.email_switch, DetailsActivity.class);
        assertTrue(content(change) instanceof ChangePasswordFragment);
        assertEquals("New password", ((EditText) change.findViewById(R.id.new_password)).getHint().toString());
        assertEquals("Repeat password", ((EditText) change.findViewById(R.id.repeat)).getHint().toString());
        changePassword(change, "anna-secret");

        assertTrue(change.isFinishing());
        logIn("anna@example.org", "anna-new-secret");
    }

    // A Twitter-only account adds an e-mail login from the e-mail row.
    @Test
    public void addEmailToATwitterAccount() {
        logInWithTwitter();
        final DetailsActivity settings = openAccountSettings();
        final DetailsActivity add = clickOpens(settings, R.id.email_switch, DetailsActivity.class);
        assertTrue(content(add) instanceof AddEmailFragment);
        assertEquals("Repeat password", ((EditText) add.findViewById(R.id.password_repeat_edit_text)).getHint().toString());
        type(add, R.id.email_edit_text, "carla@example.org");
        type(add, R.id.password_edit_text, "carla-secret");
        type(add, R.id.password_repeat_edit_text, "carla-secret");
        add.findViewById(R.id.add_email_button).performClick();
        idle(1500);

        assertTrue(add.isFinishing());
        assertEquals("tw-40001", server.store().profileOf("carla@example.org").path("social").path("twitter").asText());
        logIn("carla@example.org", "carla-secret");
    }

    // A Twitter row connects the signed-in Twitter account and, tapped again, disconnects it.
    @Test
    public void connectAndDisconnectTwitter() {
        twitterAccount("tw-555", "Anna Berg", "annab");
        final DetailsActivity settings = openAnnasAccountSettings();
        settings.findViewById(R.id.twitter_switch).performClick();
        idle(1500);
        assertEquals("tw-555", server.store().profileOf("anna@example.org").path("social").path("twitter").asText());
        assertNotNull(findText(settings.findViewById(R.id.twitter_switch), "annab"));

        settings.findViewById(R.id.twitter_switch).performClick();
        idle(1500);
        assertFalse(server.store().profileOf("anna@example.org").path("social").has("twitter"));
    }

    // Switching push notifications off stores the "disable" flag on the server.
    @Test
    public void turnPushNotificationsOff() {
        final DetailsActivity settings = openAnnasAccountSettings();
        assertTrue(((android.widget.CompoundButton) settings.findViewById(R.id.push_notifications_switch)).isChecked());
        settings.findViewById(R.id.push_notifications_switch).performClick();
        idle(1000);
        assertEquals("true", server.store().profileOf("anna@example.org").path("settings").path("disable_push").asText());
    }

    // The privacy policy opens the bundled page.
    @Test
    public void readThePrivacyPolicy() {
        final DetailsActivity settings = openAnnasAccountSettings();
        final DetailsActivity policy = clickOpens(settings, R.id.private_policy, DetailsActivity.class);
        assertTrue(content(policy) instanceof WebViewFragment);
        final WebView web = find(policy, WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));
    }

    // Logging out (confirmed) wipes the session and restarts the app signed out, and
    // nothing that the wiped preferences wake throws.
    @Test
    public void logOutRestartsSignedOut() {
        final List<Throwable> uncaught = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        final DetailsActivity settings = openAnnasAccountSettings();
        settings.findViewById(R.id.logout).performClick();
        idle(300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);

        final LogoutActivity logout = startNext(settings, LogoutActivity.class);
        idle(300);
        final MainActivity main = startNext(logout, MainActivity.class);
        idle(1500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.create_account_panel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.account_settings_container).getVisibility());
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }

    // The badges list opens from the settings and creates another badge.
    @Test
    public void createASecondBadge() {
        final DetailsActivity settings = openAnnasAccountSettings();
        final DetailsActivity badges = clickOpens(settings, R.id.badges_button, DetailsActivity.class);
        assertTrue(content(badges) instanceof BadgesListFragment);
        assertNotNull(findText(badges, "Anna Berg"));
        findText(badges, badges.getString(R.string.new_profile)).performClick();
        idle(500);

        final DetailsActivity create = startNext(badges, DetailsActivity.class);
        idle(1000);
        assertTrue(content(create) instanceof EventBadgeSettings);
        type(create, R.id.name, "Anna at work");
        shadowOf(create).clickMenuItem(R.id.submit);
        idle(1500);
        assertTrue(create.isFinishing());
        assertEquals(2, server.store().profileOf("anna@example.org").path("badges").size());
    }

    // In an event, the drawer's badge settings edit the badge, which is saved and shown.
    @Test
    public void editMyBadgeInAnEvent() {
        logIn("anna@example.org", "anna-secret");
        final DetailsActivity edit = openBadgeSettings("ev-summit");
        assertEquals("Northwind Labs", ((EditText) edit.findViewById(R.id.company)).getText().toString());
        for (int field : new int[]{R.id.name, R.id.company, R.id.position, R.id.phone, R.id.email, R.id.website, R.id.address, R.id.bio}) {
            assertNotNull(((EditText) edit.findViewById(field)).getHint());
        }
        type(edit, R.id.company, "Southwind");
        shadowOf(edit).clickMenuItem(R.id.submit);
        idle(2000);

        assertEquals("Southwind", server.store().profileOf("anna@example.org").path("badges").get(0)
                .path("attrs").path("company").asText());
        final DetailsActivity profile = startNext(edit, DetailsActivity.class);
        idle(1000);
        assertTrue(content(profile) instanceof AttendeeProfileFragment);
    }

    // A sixth line typed into the badge bio is taken back; the bio keeps five lines.
    @Test
    public void badgeBioKeepsFiveLines() {
        logIn("anna@example.org", "anna-secret");
        final EditText bio = (EditText) openBadgeSettings("ev-summit").findViewById(R.id.bio);
        bio.setText("1\n2\n3\n4\n5");
        bio.setSelection(bio.length());
        bio.append("\n6");
        assertEquals("1\n2\n3\n4\n5", bio.getText().toString());
    }

    // On a badge, a connected network can be hidden; the badge keeps that choice.
    @Test
    public void hideTwitterOnMyBadge() {
        logInWithTwitter();
        final DetailsActivity edit = openBadgeSettings("ev-summit");
        final android.support.v7.widget.SwitchCompat shown =
                find(edit.findViewById(R.id.twitter_switch), android.support.v7.widget.SwitchCompat.class);
        assertTrue(shown.isShown() && shown.isChecked());
        shown.performClick();
        shadowOf(edit).clickMenuItem(R.id.submit);
        idle(2000);

        assertTrue(server.store().profileOf("tw-40001").path("badges").get(0)
                .path("settings").path("disable_twitter").asBoolean());
    }

    // The only way to log in can't be disconnected.
    @Test
    public void theLastLoginCanNotBeDisconnected() {
        logInWithTwitter();
        final DetailsActivity settings = openAccountSettings();
        settings.findViewById(R.id.twitter_switch).performClick();
        idle(1500);

        assertTrue(dialogShows("Can not disconnect last Social Network."));
        assertEquals("tw-40001", server.store().profileOf("tw-40001").path("social").path("twitter").asText());
    }

    // A wrong current password is refused and the screen stays.
    @Test
    public void changePasswordNeedsTheCurrentOne() {
        final DetailsActivity settings = openAnnasAccountSettings();
        final DetailsActivity change = clickOpens(settings, R.id.email_switch, DetailsActivity.class);
        changePassword(change, "not-annas");

        assertTrue(dialogShows(change.getString(R.string.error_please_check_your_current_password)));
        assertFalse(change.isFinishing());
        logIn("anna@example.org", "anna-secret");
    }

    /**
     * The badge settings icon in the drawer of an event the user checked in to.
     */
    private static DetailsActivity openBadgeSettings(String eventId) {
        startApp();
        final MainActivity event = openEvent(eventId);
        idle(2000);
        final DetailsActivity edit = clickOpens(event, R.id.profile_settings_image_view, DetailsActivity.class);
        idle(500);
        assertTrue(content(edit) instanceof EventBadgeSettings);
        return edit;
    }

    private static DetailsActivity openAnnasAccountSettings() {
        logIn("anna@example.org", "anna-secret");
        return openAccountSettings();
    }

    private static DetailsActivity openAccountSettings() {
        final MainActivity main = startApp();
        idle(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.account_settings_container).getVisibility());
        final DetailsActivity settings = clickOpens(main, R.id.account_settings_container, DetailsActivity.class);
        idle(500);
        assertTrue(content(settings) instanceof AppSettingsFragment);
        return settings;
    }

    /**
     * Logs in with Carla's Twitter account as the login screen does once the network has answered.
     */
    private static void logInWithTwitter() {
        social().login(com.brivivel.android.app.model.SocialNetwork.twitter, "tw-40001").toBlocking().single();
    }

    /**
     * Anna's password change from the current one given: typed and sent.
     */
    private static void changePassword(DetailsActivity change, String current) {
        type(change, R.id.current_password, current);
        type(change, R.id.new_password, "anna-new-secret");
        type(change, R.id.repeat, "anna-new-secret");
        change.findViewById(R.id.change_password).performClick();
        idle(1500);
    }
}
