package com.brivivel.android.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.adapters.guide.schedule.SessionsRecyclerAdapter;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTestBase {

    private static final String ANNA = "anna@example.org";

    /**
     * Anna, logged in, opens the event she checked in to and its "Schedule" entry of the drawer.
     */
    private MainActivity openSchedule() {
        final MainActivity main = openEventAs(ANNA, "anna-secret", "ev-summit");
        final Activity schedule = openMenuEntry(main, "Schedule");
        waitForText(schedule.findViewById(R.id.pager), "Closing panel");
        return (MainActivity) schedule;
    }

    /**
     * Taps the row of the session with this title; returns the details screen, kept by its
     * controller so that it can be paused and resumed as screens open over it.
     */
    private static ActivityController<Activity> openSession(Activity list, String title) {
        listRow(findText(list, title)).performClick();
        idle(500);
        final ActivityController<Activity> details = start(list);
        waitForText(details.get().findViewById(R.id.rating_layout), "rating");
        return details;
    }

    // Each day's page lists its sessions by start time, then priority, with time and room.
    @Test
    public void browsesTheScheduleByDay() {
        final MainActivity schedule = openSchedule();
        final ViewPager pager = (ViewPager) schedule.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());

        assertEquals(Arrays.asList("Opening keynote", "Building offline-first Android apps", "Layouts that last"),
                texts(pager.getChildAt(0), R.id.title_text_view));
        final View keynote = listRow(findText(pager.getChildAt(0), "Opening keynote"));
        assertNotNull(findText(keynote, "9:00 AM - 10:00 AM"));
        assertNotNull(findText(keynote, "Main hall"));

        pager.setCurrentItem(1);
        idle(500);
        assertEquals(Arrays.asList("Designing for small screens", "Closing panel"), texts(pager.getChildAt(1), R.id.title_text_view));
    }

    // The searchable list finds titles and shows only the sessions of the chosen track.
    @Test
    public void searchesTheScheduleAndFiltersItByTrack() {
        final MainActivity schedule = openSchedule();
        final Activity list = openFilter(schedule);
        waitForText(list.findViewById(R.id.recycler_view), "Opening keynote");

        final SearchView search = (SearchView) byId(list.getWindow().getDecorView(), R.id.search_view);
        search.setIconified(false);
        search.setQuery("design", false);
        idle(1000);
        assertEquals(Arrays.asList("Designing for small screens"), texts(list.findViewById(R.id.recycler_view), R.id.title_text_view));
        search.setQuery("", false);
        idle(1000);

        final Activity filter = openFilter(list);
        clickText(filter, "Web");
        assertEquals("Show 1 results", ((TextView) filter.findViewById(R.id.apply_button)).getText().toString());
        applyFilter(filter, list);
        assertEquals(Arrays.asList("Layouts that last"), texts(list.findViewById(R.id.recycler_view), R.id.title_text_view));
    }

    // The details of a session: time span, room, track, description, speaker, polls and rating.
    @Test
    public void readsASessionsDetails() {
        final MainActivity schedule = openSchedule();
        final Activity session = openSession(schedule, "Building offline-first Android apps").get();

        assertEquals("Building offline-first Android apps", text(session, R.id.title_text_view));
        assertEquals("10:30 AM → 11:30 AM", text(session, R.id.time_span_text_view));
        assertEquals("Room A", text(session, R.id.place_text_view));
        assertNotNull(findText(session.findViewById(R.id.tracks_flow_layout), "Mobile"));
        assertNotNull(findText(session.findViewById(R.id.rich_text_view), "Caching, sync and conflict handling"));
        assertNotNull(findText(session.findViewById(R.id.speakers_layout), "Ben Okafor"));
        assertEquals("1", text(session, R.id.polls_number_text_view));
        assertEquals("No ratings yet. Be the first!", text(session, R.id.rating_count_text_view));
    }

    // "+" on a session asks for a reminder, saves the choice and sets the alarm; tapping
    // it again and confirming takes the session out and withdraws the alarm.
    @Test
    public void addsASessionToMyScheduleWithAReminderAndRemovesIt() {
        final MainActivity schedule = openSchedule();
        final View keynote = listRow(findText(schedule.findViewById(R.id.pager), "Opening keynote"));
        keynote.findViewById(R.id.reminder_button).performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.reminder_30).performClick();
        idle(2000);

        final JsonNode saved = briefcase(ANNA, "schedule-ev-summit-s-keynote");
        assertEquals(30, saved.path("attrs").path("reminder").asInt());
        assertEquals("s-keynote", saved.path("attrs").path("session").asText());
        final View added = listRow(findText(schedule.findViewById(R.id.pager), "Opening keynote"));
        assertEquals("30", text(added, R.id.reminder_minutes_text_view));
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) schedule.getSystemService(Context.ALARM_SERVICE));
        assertEquals(startOf("s-keynote") - 30 * 60 * 1000L, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        added.findViewById(R.id.reminder_button).performClick();
        idle(500);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2000);
        assertTrue(briefcase(ANNA, "schedule-ev-summit-s-keynote").path("hidden").path("status").asBoolean());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    // My Schedule shows only the sessions the user added, by start time, under day headers.
    @Test
    public void viewsMySchedule() {
        final MainActivity schedule = openSchedule();
        final ViewPager pager = (ViewPager) schedule.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        idle(500);
        addWithoutReminder(listRow(findText(pager, "Closing panel")));
        pager.setCurrentItem(0);
        idle(500);
        addWithoutReminder(listRow(findText(pager, "Opening keynote")));

        shadowOf(schedule).clickMenuItem(1);
        idle(500);
        final Activity mine = front(schedule);
        waitForText(mine.findViewById(R.id.recycler_view), "Closing panel");
        assertEquals(Arrays.asList("Opening keynote", "Closing panel"), texts(mine.findViewById(R.id.recycler_view), R.id.title_text_view));
    }

    // The polls row opens the session's open polls; the user's vote is stored.
    @Test
    public void answersASessionsPoll() {
        final MainActivity schedule = openSchedule();
        final ActivityController<Activity> details = openSession(schedule, "Building offline-first Android apps");
        final Activity session = details.get();
        session.findViewById(R.id.polls_layout).performClick();
        idle(500);
        details.pause();
        final Activity polls = front(session);
        waitForText(polls.findViewById(R.id.list), "Which sync strategy do you use?");
        assertNull(findText(polls.findViewById(R.id.list), "Was this session useful?"));

        clickText(polls, "CRDTs");
        clickText(polls, "Vote");
        waitForText(polls.findViewById(R.id.list), "Show results");

        for (JsonNode poll : server.store().pollsOf("s-android", ANNA)) {
            if (poll.path("entry").path("question").asText().startsWith("Which sync")) {
                assertEquals(3, poll.path("entry").path("voted").asInt());
            }
        }
        details.resume();
        idle(2000);
        assertTrue(session.findViewById(R.id.polls_layout).isShown());
        assertFalse(session.findViewById(R.id.polls_number_text_view).isShown());
    }

    // The rating panel opens the rating screen; the rating is stored, counted in the
    // average and shown as the user's own.
    @Test
    public void ratesASession() {
        final MainActivity schedule = openSchedule();
        final ActivityController<Activity> session = openSession(schedule, "Opening keynote");
        assertEquals("2 ratings", text(session.get(), R.id.rating_count_text_view));
        session.get().findViewById(R.id.rating_layout).performClick();
        idle(500);
        session.pause();
        final Activity rating = front(session.get());
        waitForText(rating.findViewById(R.id.rating_count_text_view), "2 ratings");
        assertEquals("Tap a star to rate", text(rating, R.id.tap_star_text_view));

        ((RatingBar) rating.findViewById(R.id.rating_bar)).setRating(3);
        ((EditText) rating.findViewById(R.id.feedback_edit_text)).setText("Good overview");
        rating.findViewById(R.id.submit_button).performClick();
        idle(2000);
        assertTrue(rating.isFinishing());

        final JsonNode saved = briefcase(ANNA, "rating-s-keynote");
        assertEquals(3, saved.path("attrs").path("rate").asInt());
        assertEquals("Good overview", saved.path("attrs").path("comment").asText());
        session.resume();
        waitForText(session.get().findViewById(R.id.rating_layout), "3 ratings");
        assertEquals("Your rating: 3", text(session.get(), R.id.your_rating_text_view));
    }

    // "No track": only the sessions that belong to no track are kept.
    @Test
    public void filtersTheSessionsWithoutATrack() {
        final MainActivity schedule = openSchedule();
        final Activity list = openFilter(schedule);
        waitForText(list.findViewById(R.id.recycler_view), "Opening keynote");
        final Activity filter = openFilter(list);
        clickText(filter, "No track");
        applyFilter(filter, list);
        final RecyclerView sessions = (RecyclerView) list.findViewById(R.id.recycler_view);
        final List<String> shown = new ArrayList<>();
        for (int i = 0; i < sessions.getAdapter().getItemCount(); i++) {
            final Session session = ((SessionsRecyclerAdapter) sessions.getAdapter()).getItem(i);
            if (session != null) {
                shown.add(session.title);
            }
        }
        assertEquals(Arrays.asList("Opening keynote", "Closing panel"), shown);
    }

    // Logged out (the app-level schedule): rating and voting ask to create a
    // profile or log in, and nothing is sent.
    @Test
    public void ratingAndVotingAskALoggedOutUserToLogIn() {
        final MainActivity main = startApp();
        final Activity schedule = openMenuEntry(main, "Schedule");
        waitForText(schedule.findViewById(R.id.pager), "Building offline-first Android apps");
        final Activity session = openSession(schedule, "Building offline-first Android apps").get();

        session.findViewById(R.id.rating_layout).performClick();
        idle(1000);
        final AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(shadowOf(session).getNextStartedActivity());
        final FragmentActivity signup = (FragmentActivity) clickView(session, ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(content(signup) instanceof SignupFragment);

        final Activity polls = clickView(session, session.findViewById(R.id.polls_layout));
        waitForText(polls.findViewById(R.id.list), "CRDTs");
        clickText(polls, "CRDTs");
        clickText(polls, "Vote");
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        for (JsonNode poll : server.store().pollsOf("s-android", ANNA)) {
            if (poll.path("entry").path("question").asText().startsWith("Which sync")) {
                assertEquals(1, poll.path("entry").path("votes").asInt());
            }
        }
    }

    // No star chosen: the rating is not sent and the screen stays.
    @Test
    public void aRatingWithoutStarsIsNotSent() {
        final MainActivity schedule = openSchedule();
        final Activity session = openSession(schedule, "Opening keynote").get();
        final Activity rating = clickView(session, session.findViewById(R.id.rating_layout));
        ((EditText) rating.findViewById(R.id.feedback_edit_text)).setText("No stars");
        rating.findViewById(R.id.submit_button).performClick();
        idle(1000);

        assertFalse(rating.isFinishing());
        for (JsonNode briefcase : server.store().briefcasesOf(ANNA)) {
            assertFalse("rating".equals(briefcase.path("type").asText()));
        }
    }

    private static void addWithoutReminder(View row) {
        row.findViewById(R.id.reminder_button).performClick();
        idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.reminder_no).performClick();
        idle(1000);
    }

    /**
     * The start of a session of the seed schedule (its time zone is UTC), in milliseconds.
     */
    private long startOf(String sessionId) {
        for (JsonNode feature : server.store().appConfig().path("features")) {
            for (JsonNode day : feature.path("days")) {
                for (JsonNode session : day.path("sessions")) {
                    if (sessionId.equals(session.path("id").asText())) {
                        final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        try {
                            return format.parse(session.path("startTime").asText()).getTime();
                        } catch (java.text.ParseException e) {
                            throw new AssertionError(e);
                        }
                    }
                }
            }
        }
        throw new AssertionError("no session " + sessionId);
    }

    private JsonNode briefcase(String email, String id) {
        for (JsonNode briefcase : server.store().briefcasesOf(email)) {
            if (id.equals(briefcase.path("id").asText())) {
                return briefcase;
            }
        }
        throw new AssertionError("no briefcase " + id);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The text of the view, with the narrow spaces of time formats written as plain ones.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().replace('\u202f', ' ');
    }
}
