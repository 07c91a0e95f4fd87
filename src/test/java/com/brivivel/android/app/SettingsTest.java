package com.brivivel.android.app;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialPerson;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private static final int TWITTER = 1;

    // Job 67: at the app level of a multi-event app the drawer opens the account settings: the
    // sign-in accounts and the general settings.
    @Test
    public void drawerOpensAccountSettings() {
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
        assertNotNull(findText(settings.findViewById(R.id.accounts_panel), "anna@example.org"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
        assertEquals("1", ((android.widget.TextView) settings.findViewById(R.id.badges_count_textview)).getText().toString());
        for (String network : new String[]{"Twitter", "Facebook", "Google+", "LinkedIn"}) {
            assertNotNull(network, findText(settings.findViewById(R.id.accounts_panel), network));
        }
    }

    // Job 58: the e-mail row opens the password change; the new password is the one that logs in.
    @Test
    public void changePasswordFromTheEmailRow() {
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
        settings.findViewById(R.id.email_switch).performClick();
        idle(300);
        final DetailsActivity change = startNext(settings, DetailsActivity.class);
        idle(300);
        assertTrue(content(change) instanceof ChangePasswordFragment);
        assertEquals("New password", ((EditText) change.findViewById(R.id.new_password)).getHint().toString());
        assertEquals("Repeat password", ((EditText) change.findViewById(R.id.repeat)).getHint().toString());
        type(change, R.id.current_password, "anna-secret");
        type(change, R.id.new_password, "anna-new-secret");
        type(change, R.id.repeat, "anna-new-secret");
        change.findViewById(R.id.change_password).performClick();
        idle(1500);

        assertTrue(change.isFinishing());
        logIn("anna@example.org", "anna-new-secret");
    }

    // Job 59: a Twitter-only account adds an e-mail login from the e-mail row.
    @Test
    public void addEmailToATwitterAccount() {
        socialLogIn(com.brivivel.android.app.model.SocialNetwork.twitter, "tw-40001");
        final DetailsActivity settings = openAccountSettings();
        settings.findViewById(R.id.email_switch).performClick();
        idle(300);
        final DetailsActivity add = startNext(settings, DetailsActivity.class);
        idle(300);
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

    // Job 64: a Twitter row connects the signed-in Twitter account and, tapped again, disconnects it.
    @Test
    public void connectAndDisconnectTwitter() {
        final SocialPerson person = new SocialPerson();
        person.a = "tw-555";
        person.b = "Anna Berg";
        person.g = "annab";
        SocialNetwork.setPerson(TWITTER, person);
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
        settings.findViewById(R.id.twitter_switch).performClick();
        idle(1500);
        assertEquals("tw-555", server.store().profileOf("anna@example.org").path("social").path("twitter").asText());
        assertNotNull(findText(settings.findViewById(R.id.twitter_switch), "annab"));

        settings.findViewById(R.id.twitter_switch).performClick();
        idle(1500);
        assertFalse(server.store().profileOf("anna@example.org").path("social").has("twitter"));
    }

    // Job 65: switching push notifications off stores the "disable" flag on the server.
    @Test
    public void turnPushNotificationsOff() {
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
        assertTrue(((android.widget.CompoundButton) settings.findViewById(R.id.push_notifications_switch)).isChecked());
        settings.findViewById(R.id.push_notifications_switch).performClick();
        idle(1000);
        assertEquals("true", server.store().profileOf("anna@example.org").path("settings").path("disable_push").asText());
    }

    // Job 66: the privacy policy opens the bundled page.
    @Test
    public void readThePrivacyPolicy() {
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
        settings.findViewById(R.id.private_policy).performClick();
        idle(500);
        final DetailsActivity policy = startNext(settings, DetailsActivity.class);
        idle(300);
        assertTrue(content(policy) instanceof WebViewFragment);
        final WebView web = find(policy.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Privacy policy"));
    }

    // Job 61: logging out (confirmed) wipes the session and restarts the app signed out, and
    // nothing that the wiped preferences wake throws.
    @Test
    public void logOutRestartsSignedOut() {
        final List<Throwable> uncaught = new ArrayList<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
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

    // Job 63: the badges list opens from the settings and creates another badge.
    @Test
    public void createASecondBadge() {
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
        settings.findViewById(R.id.badges_button).performClick();
        idle(500);
        final DetailsActivity badges = startNext(settings, DetailsActivity.class);
        idle(1000);
        assertTrue(content(badges) instanceof BadgesListFragment);
        assertNotNull(findText(badges.getWindow().getDecorView(), "Anna Berg"));
        findText(badges.getWindow().getDecorView(), badges.getString(R.string.new_profile)).performClick();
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

    // Job 62: in an event, the drawer's badge settings edit the badge, which is saved and shown.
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

    // Job 62: a sixth line typed into the badge bio is taken back; the bio keeps five lines.
    @Test
    public void badgeBioKeepsFiveLines() {
        logIn("anna@example.org", "anna-secret");
        final EditText bio = (EditText) openBadgeSettings("ev-summit").findViewById(R.id.bio);
        bio.setText("1\n2\n3\n4\n5");
        bio.setSelection(bio.length());
        bio.append("\n6");
        assertEquals("1\n2\n3\n4\n5", bio.getText().toString());
    }

    // Job 64: on a badge, a connected network can be hidden; the badge keeps that choice.
    @Test
    public void hideTwitterOnMyBadge() {
        socialLogIn(com.brivivel.android.app.model.SocialNetwork.twitter, "tw-40001");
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

    // Job 64: the only way to log in can't be disconnected.
    @Test
    public void theLastLoginCanNotBeDisconnected() {
        socialLogIn(com.brivivel.android.app.model.SocialNetwork.twitter, "tw-40001");
        final DetailsActivity settings = openAccountSettings();
        settings.findViewById(R.id.twitter_switch).performClick();
        idle(1500);

        assertTrue(dialogShows("Can not disconnect last Social Network."));
        assertEquals("tw-40001", server.store().profileOf("tw-40001").path("social").path("twitter").asText());
    }

    // Job 58: a wrong current password is refused and the screen stays.
    @Test
    public void changePasswordNeedsTheCurrentOne() {
        final DetailsActivity settings = openAccountSettings("anna@example.org", "anna-secret");
        settings.findViewById(R.id.email_switch).performClick();
        idle(300);
        final DetailsActivity change = startNext(settings, DetailsActivity.class);
        idle(300);
        type(change, R.id.current_password, "not-annas");
        type(change, R.id.new_password, "anna-new-secret");
        type(change, R.id.repeat, "anna-new-secret");
        change.findViewById(R.id.change_password).performClick();
        idle(1500);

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
        event.findViewById(R.id.profile_settings_image_view).performClick();
        idle(500);
        final DetailsActivity edit = startNext(event, DetailsActivity.class);
        idle(1500);
        assertTrue(content(edit) instanceof EventBadgeSettings);
        return edit;
    }

    private static DetailsActivity openAccountSettings(String email, String password) {
        logIn(email, password);
        return openAccountSettings();
    }

    private static DetailsActivity openAccountSettings() {
        final MainActivity main = startApp();
        idle(1000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.account_settings_container).getVisibility());
        main.findViewById(R.id.account_settings_container).performClick();
        idle(500);
        final DetailsActivity settings = startNext(main, DetailsActivity.class);
        idle(1500);
        assertTrue(content(settings) instanceof AppSettingsFragment);
        return settings;
    }

    /**
     * Logs in with a social account as the login screen does once the network has answered.
     */
    private static void socialLogIn(com.brivivel.android.app.model.SocialNetwork network, String account) {
        social(android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .login(network, account).toBlocking().single();
    }
}
