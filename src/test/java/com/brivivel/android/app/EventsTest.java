package com.brivivel.android.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EventsTest extends AppTestBase {

    /**
     * The events the list holds, in its order.
     */
    private static List<String> listedEvents(Activity activity) {
        final ListView list = (ListView) activity.findViewById(R.id.list);
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof EventCardTuple) {
                names.add(((EventCardTuple) list.getAdapter().getItem(i)).second.name);
            }
        }
        return names;
    }

    /**
     * Scrolls a list to its last row, as the user does to see the rows below the screen.
     */
    private static void scrollToEnd(Activity activity, int listId) {
        final ListView list = (ListView) activity.findViewById(listId);
        list.setSelection(list.getCount() - 1);
        idle(300);
    }

    /**
     * The drawer's event code screen, with the code typed in.
     */
    private static Activity enterEventCode(String code) {
        final MainActivity main = startApp();
        openDrawer(main);
        final Activity codeScreen = clickText(main, "Event code");
        ((EditText) codeScreen.findViewById(R.id.enter_code)).setText(code);
        return codeScreen;
    }

    /**
     * Anna, logged in, opens the drawer at the app level and scrolls to the events she is checked in to.
     */
    private static MainActivity annasEventsInTheDrawer() {
        logIn("anna@example.org", "anna-secret");
        final MainActivity main = startApp();
        openDrawer(main);
        scrollToEnd(main, R.id.menu_list_view);
        return main;
    }

    // The events list shows the app's events but not the hidden one, and search narrows it.
    @Test
    public void eventsListHidesHiddenEventsAndSearchesByVenue() {
        final MainActivity main = startApp();
        assertEquals(Arrays.asList("Pro Show Summit", "Pro Show Workshop Day", "Pro Show Expo"), listedEvents(main));

        main.findViewById(R.id.action_search).performClick();
        idle(300);
        final SearchView search = find(main, SearchView.class);
        search.setQuery("annex", false);
        idle(500);
        assertEquals(Arrays.asList("Pro Show Workshop Day"), listedEvents(main));
    }

    // The drawer's event code screen finds an event by its code and shows its card.
    @Test
    public void eventCodeFindsTheEvent() {
        final Activity codeScreen = enterEventCode("2468");
        final Activity card = clickText(codeScreen, "Find event");
        idle(1000);
        assertNotNull(findText(card, "Hands-on workshops"));
    }

    // An unknown code finds nothing and leaves the user on the code screen.
    @Test
    public void eventCodeRefusesAnUnknownCode() {
        final Activity codeScreen = enterEventCode("1111");
        assertSame(codeScreen, clickText(codeScreen, "Find event"));
        assertTrue(dialogShows("Nothing found"));
    }

    // An events list row opens the event card with its dates, venue, address and description.
    @Test
    public void eventRowOpensItsCard() {
        final MainActivity main = startApp();
        final String dates = texts(main.findViewById(R.id.list), R.id.date).get(0);
        final Activity card = clickText(main, "Pro Show Summit");
        idle(1000);
        assertNotNull(findText(card, dates));
        assertNotNull(findText(card, "Congress Hall"));
        assertNotNull(findText(card, "1 Harbour Street"));
        assertNotNull(findText(card, "Two days of talks"));
    }

    // A logged-in user checks in to an event with his badge and enters the event.
    @Test
    public void checkInWithABadgeOpensTheEvent() {
        logIn("dan@example.org", "dan-secret");
        final MainActivity main = startApp();
        final Activity card = clickText(main, "Pro Show Summit");
        final Activity picker = clickText(card, "Check in");
        idle(1000);
        shadowOf(picker).clickMenuItem(R.id.checkin);
        returnResult(picker, card);
        idle(1000);
        final MainActivity event = startNext(card, MainActivity.class);
        assertEquals("ev-summit", event.eventId);
        idle(1000);
        openDrawer(event);
        assertNotNull(findText(event, "Dan Novak"));

        // the card, now covered, sends the analytics: a check-in without Eventbrite
        final JsonNode checkin = keenEventOnStop(card, "checkin");
        assertEquals("ev-summit", checkin.path("event_id").asText());
        assertFalse(checkin.path("eventbrite").asBoolean(true));
    }

    // Check-in asks a visitor to log in first, and does not open before its window.
    @Test
    public void checkInNeedsALoginAndAnOpenWindow() {
        final MainActivity main = startApp();
        final Activity summit = clickText(main, "Pro Show Summit");
        assertSame(summit, clickText(summit, "Check in"));
        assertTrue(dialogShows("Create profile or log in"));

        scrollToEnd(main, R.id.list);
        final Activity expo = clickText(main, "Pro Show Expo");
        assertSame(expo, clickText(expo, "Check-in starts"));
        assertTrue(dialogShows("This event opens for check-in on"));
    }

    // A protected event takes its access code before the badge is chosen.
    @Test
    public void protectedEventAsksForItsCode() {
        logIn("dan@example.org", "dan-secret");
        final MainActivity main = startApp();
        final Activity card = clickText(main, "Pro Show Workshop Day");
        final Activity code = clickText(card, "Check in");
        ((EditText) code.findViewById(R.id.access_code)).setText("1357");
        code.findViewById(R.id.check_in).performClick();
        idle(300);
        assertTrue(dialogShows("Invalid access code"));
        assertFalse(code.isFinishing());

        ((EditText) code.findViewById(R.id.access_code)).setText("2468");
        code.findViewById(R.id.check_in).performClick();
        returnResult(code, card);
        final Activity picker = front(card);
        assertNotNull(findText(picker, "Dan Novak"));
    }

    // Who checked out once checks in again with the badge he had, without choosing one.
    @Test
    public void checkedOutAttendeeChecksInAgainWithHisBadge() {
        final MainActivity main = annasEventsInTheDrawer();
        ((View) findText(main.findViewById(R.id.left_menu_frame), "Pro Show Summit").getParent())
                .findViewById(R.id.checkout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2000);

        final Activity card = clickText(main, "Pro Show Summit");
        card.findViewById(R.id.check_in_button).performClick();
        idle(1000);
        final MainActivity event = startNext(card, MainActivity.class);
        assertEquals("ev-summit", event.eventId);
    }

    // An event that sells tickets on Eventbrite opens its purchase page.
    @Test
    public void buyTicketOpensTheEventbritePage() {
        final MainActivity main = startApp();
        scrollToEnd(main, R.id.list);
        final Activity card = clickText(main, "Pro Show Expo");
        card.findViewById(R.id.buy_tickets).performClick();
        final Intent browser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.eventbrite.com/e/eb-5550001", browser.getDataString());
    }

    // A guide app that sells tickets ends its dashboard with "Buy ticket", which opens the page.
    @Test
    public void guideDashboardBuyTicketOpensTheEventbritePage() {
        final ObjectNode ticketing = server.store().appConfig().putObject("ticketing");
        ticketing.put("eventId", "eb-7770001");
        ticketing.put("settingsSellTickets", true);
        final GuideActivity guide = startGuide();
        final View tile = (View) findText(guide, "Buy ticket").getParent();
        final AdapterView<?> grid = (AdapterView<?>) tile.getParent();
        grid.performItemClick(tile, grid.getPositionForView(tile), 0);
        final Intent browser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.eventbrite.com/e/eb-7770001", browser.getDataString());
    }

    // The drawer lists the events the user is checked in to; a row opens that event, whose
    // "back to events" closes it again.
    @Test
    public void drawerSwitchesToACheckedInEventAndBack() {
        final MainActivity main = annasEventsInTheDrawer();
        assertNotNull(findText(main, "Your events"));
        final ListView menu = (ListView) main.findViewById(R.id.menu_list_view);
        final View row = (View) findText(menu, "Pro Show Summit").getParent();
        menu.performItemClick(row, menu.getPositionForView(row), 0);
        final MainActivity event = startNext(main, MainActivity.class);
        assertEquals("ev-summit", event.eventId);
        idle(1000);
        openDrawer(event);
        event.findViewById(R.id.back_to_events_list_container).performClick();
        final Intent back = shadowOf(event).getNextStartedActivity();
        assertEquals("clear", back.getAction());
        new Instrumentation().callActivityOnNewIntent(event, back);
        assertTrue(event.isFinishing());
    }

    // Checking out from the drawer asks first, then drops the event from "Your events".
    @Test
    public void checkOutFromTheDrawer() {
        final MainActivity main = annasEventsInTheDrawer();
        final View row = (View) findText(main.findViewById(R.id.left_menu_frame), "Pro Show Summit").getParent();
        row.findViewById(R.id.checkout).performClick();
        final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Check out of Pro Show Summit?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2000);
        assertNull(findText(main.findViewById(R.id.left_menu_frame), "Pro Show Summit"));
    }
}
