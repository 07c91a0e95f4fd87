package com.brivivel.android.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    // Drawer "Sign up", e-mail and password twice, then the badge is to be completed.
    @Test
    public void signUpWithEmailLeadsToCompletingTheProfile() {
        final DetailsActivity complete = signUpAsCarla();
        assertEquals(complete.getString(R.string.complete_profile), complete.getToolbar().getTitle().toString());
    }

    // From the sign-up screen to "Log in"; a returning user lands on the events list,
    // signed in.
    @Test
    public void logInWithEmailLandsOnTheEventsList() {
        final DetailsActivity login = openLogin(openSignup(startApp()));
        submitLogin(login, "anna@example.org", "anna-secret");

        final MainActivity main = startNext(login, MainActivity.class);
        idle(1000);
        assertTrue(content(main) instanceof EventsListFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.account_settings_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.create_account_panel).getVisibility());
    }

    // A user who tried to check in to an event logs in and goes on to that event.
    @Test
    public void logInFromAnEventCardContinuesToThatEvent() {
        final DetailsActivity login = logInFromCard(startApp(), "anna@example.org", "anna-secret");

        // the events list is put behind the event
        shadowOf(login).getNextStartedActivity();
        final MainActivity event = startNext(login, MainActivity.class);
        assertEquals("ev-summit", event.eventId);
    }

    // Who logs in from the card of an event he is not checked in to is back on that card,
    // over the events list; checking in there opens the event, and back returns to the list.
    @Test
    public void logInFromAnEventCardKeepsTheCardOverTheList() {
        final DetailsActivity login = logInFromCard(startApp(), "dan@example.org", "dan-secret");
        final DetailsActivity card = startNext(login, DetailsActivity.class);
        assertTrue(content(startNext(login, MainActivity.class)) instanceof EventsListFragment);
        final Activity picker = clickText(card, "Check in");
        shadowOf(picker).clickMenuItem(R.id.checkin);
        returnResult(picker, card);
        idle(1000);
        assertEquals("ev-summit", startNext(card, MainActivity.class).eventId);
        assertTrue(card.isFinishing());
    }

    // In a single-event app the first badge checks the new user in and opens the timeline.
    @Test
    public void completingTheProfileInASingleEventAppChecksIn() {
        server.store().appConfig().put("capacity", "single");
        final DetailsActivity complete = signUpAsCarla();
        type(complete, R.id.name, "Carla Ruiz");
        shadowOf(complete).clickMenuItem(R.id.submit);
        idle(2000);

        final MainActivity main = startNext(complete, MainActivity.class);
        idle(1000);
        assertTrue(content(main) instanceof TimeLineFragment);
        assertEquals("Carla Ruiz", ((TextView) main.findViewById(R.id.badge_name_text_view)).getText().toString());
    }

    // "Forgot password", the mailed code and a new password; the new one logs in.
    @Test
    public void resetPasswordWithTheMailedCode() {
        final DetailsActivity login = openLogin(openSignup(startApp()));
        final ModalActivity step2 = requestResetCode(login);
        assertTrue(content(step2) instanceof ResetPasswordStep2Fragment);
        final Matcher code = Pattern.compile("code is (\\S+)")
                .matcher(server.store().outbox().get(0).path("text").asText());
        assertTrue(code.find());
        resetPassword(step2, code.group(1));
        assertTrue(step2.isFinishing());

        submitLogin(login, "ben@example.org", "ben-new-secret");
        startNext(login, MainActivity.class);
    }

    // A Twitter account new to the app signs up through the Twitter button; its name
    // prefills the badge to complete.
    @Test
    public void signUpWithTwitterPrefillsTheBadge() {
        twitterAccount("tw-777", "Dora Quist", "doraq");
        final DetailsActivity signup = openSignup(startApp());
        signup.findViewById(R.id.all_social_buttons_container).findViewById(R.id.twitter_button).performClick();
        idle(2000);

        final DetailsActivity complete = startNext(signup, DetailsActivity.class);
        idle(1000);
        assertTrue(content(complete) instanceof EventBadgeSettings);
        assertEquals("Dora Quist", ((EditText) complete.findViewById(R.id.name)).getText().toString());
    }

    // A ticketed single-event app opens only with a paid Eventbrite order; without one
    // the server finds no valid ticket and the user stays at the ticket screen.
    @Test
    public void eventbriteTicketWithoutPaymentIsRefused() {
        final ModalEventActivity ticket = enterTicket();

        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                ticket.getString(R.string.no_valid_ticket)));
        assertNull(shadowOf(ticket).getNextStartedActivity());
        assertFalse(ticket.isFinishing());
    }

    // With a paid order (set by the test) the ticket opens the app.
    @Test
    public void eventbriteTicketThatIsPaidOpensTheApp() {
        standin.server.PaidTickets.add(server.store(), "s_pro_show", "anna@example.org", "ORDER-1", "BAR-1");
        final ModalEventActivity ticket = enterTicket();

        final MainActivity main = startNext(ticket, MainActivity.class);
        idle(1000);
        assertTrue(content(main) instanceof TimeLineFragment);
    }

    // A wrong password and an unknown e-mail get the same answer, and the user stays.
    @Test
    public void loginRefusalsDoNotTellWhichPartWasWrong() {
        final DetailsActivity login = openLogin(openSignup(startApp()));
        submitLogin(login, "anna@example.org", "not-annas");
        assertTrue(dialogShows(login.getString(R.string.incorrect_email_or_password)));

        type(login, R.id.email_edit_text, "nobody@example.org");
        login.findViewById(R.id.log_in_button).performClick();
        idle(1500);
        assertTrue(dialogShows(login.getString(R.string.incorrect_email_or_password)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // An e-mail that has an account already is offered the login, with the address kept.
    @Test
    public void signUpWithAUsedEmailOffersToLogIn() {
        final DetailsActivity signup = openSignup(startApp());
        signUp(signup, "ben@example.org", "whatever-1");
        assertTrue(dialogShows(signup.getString(R.string.this_email_is_already_used_error)));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);

        final DetailsActivity login = startNext(signup, DetailsActivity.class);
        idle(300);
        assertTrue(content(login) instanceof LoginFragment);
        assertEquals("ben@example.org", ((EditText) login.findViewById(R.id.email_edit_text)).getText().toString());
    }

    // A wrong code is refused and keeps the old password.
    @Test
    public void resetWithAWrongCodeIsRefused() {
        final DetailsActivity login = openLogin(openSignup(startApp()));
        final ModalActivity step2 = requestResetCode(login);
        resetPassword(step2, "000000");

        assertTrue(dialogShows(step2.getString(R.string.wrong_reset_code)));
        assertFalse(step2.isFinishing());
        logIn("ben@example.org", "ben-secret");
    }

    // The badge needs a name before anything is sent.
    @Test
    public void completingTheProfileNeedsAName() {
        final DetailsActivity complete = signUpAsCarla();
        shadowOf(complete).clickMenuItem(R.id.submit);
        idle(1000);

        assertTrue(dialogShows(complete.getString(R.string.plase_enter_your_name)));
        assertEquals(0, server.store().profileOf("carla@example.org").path("badges").size());
    }

    /**
     * A ticketed single-event app opens at the ticket screen, where Anna enters her order.
     */
    private ModalEventActivity enterTicket() {
        server.store().appConfig().put("capacity", "single");
        final ObjectNode ticketing = server.store().appConfig().putObject("ticketing");
        ticketing.put("eventId", "eb-5550009");
        ticketing.put("settingsSellTickets", true);
        ticketing.put("settingsRequireLogin", true);
        final ModalEventActivity ticket = startNext(launchSplash(), ModalEventActivity.class);
        idle(500);
        assertTrue(content(ticket) instanceof EventbriteLoginFragment);
        type(ticket, R.id.email_edit_text, "anna@example.org");
        type(ticket, R.id.order_edit_text, "ORDER-1");
        ticket.findViewById(R.id.eventbrite_login_button).performClick();
        idle(1500);
        return ticket;
    }

    /**
     * The drawer's "Sign up" button, as a user who is not logged in sees it.
     */
    private static DetailsActivity openSignup(MainActivity main) {
        final DetailsActivity signup = clickOpens(main, R.id.create_account_layout, DetailsActivity.class);
        assertTrue(content(signup) instanceof SignupFragment);
        return signup;
    }

    /**
     * The sign-up screen's "Log in" button.
     */
    private static DetailsActivity openLogin(DetailsActivity signup) {
        final DetailsActivity login = clickOpens(signup, R.id.log_in_button, DetailsActivity.class);
        assertTrue(content(login) instanceof LoginFragment);
        return login;
    }

    /**
     * On the events list, the Summit's card, "Check in" and the offer to log in, then the login
     * screen with the given account; returns that screen once it has logged in.
     */
    private static DetailsActivity logInFromCard(MainActivity main, String email, String password) {
        final Activity card = clickText(main, "Pro Show Summit");
        clickText(card, "Check in");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        final DetailsActivity login = openLogin(startNext(card, DetailsActivity.class));
        submitLogin(login, email, password);
        return login;
    }

    private static void signUp(Activity signup, String email, String password) {
        type(signup, R.id.email_edit_text, email);
        type(signup, R.id.password_edit_text, password);
        type(signup, R.id.password_repeat_edit_text, password);
        signup.findViewById(R.id.sign_up_button).performClick();
        idle(2000);
    }

    /**
     * Carla signs up from the drawer; returns the screen that asks her to complete her profile.
     */
    private static DetailsActivity signUpAsCarla() {
        final DetailsActivity signup = openSignup(startApp());
        signUp(signup, "carla@example.org", "carla-secret");
        final DetailsActivity complete = startNext(signup, DetailsActivity.class);
        idle(1000);
        assertTrue(content(complete) instanceof EventBadgeSettings);
        return complete;
    }

    private static void submitLogin(Activity login, String email, String password) {
        type(login, R.id.email_edit_text, email);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.log_in_button).performClick();
        idle(2000);
    }

    /**
     * "Forgot password" on the login screen, for Ben; returns the screen that takes the mailed code.
     */
    private static ModalActivity requestResetCode(DetailsActivity login) {
        final ModalActivity step1 = clickOpens(login, R.id.forgot_password_button, ModalActivity.class);
        type(step1, R.id.email_edit_text, "ben@example.org");
        step1.findViewById(R.id.request_reset_code).performClick();
        idle(1500);
        return startNext(step1, ModalActivity.class);
    }

    private static void resetPassword(Activity step2, String code) {
        type(step2, R.id.reset_code_edit_text, code);
        type(step2, R.id.new_password_edit_text, "ben-new-secret");
        type(step2, R.id.password_repeat_edit_text, "ben-new-secret");
        step2.findViewById(R.id.reset_password_button).performClick();
        idle(1500);
    }

}
