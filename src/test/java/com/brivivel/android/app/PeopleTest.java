package com.brivivel.android.app;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PeopleTest extends AppTestBase {

    private static final String ANNA = "anna@example.org";

    /**
     * Anna, logged in, opens the event she checked in to and its "People" entry of the drawer.
     */
    private MainActivity openPeople() {
        final MainActivity main = openEventAs(ANNA, "anna-secret", "ev-summit");
        final Activity people = openMenuEntry(main, "People");
        waitForText(people.findViewById(R.id.content_frame), "Carla Mendes");
        return (MainActivity) people;
    }

    // The named attendees of the event in alphabetical order; the user bookmarks one.
    @Test
    public void browsesThePeopleOfTheEventAndBookmarksOne() {
        final MainActivity people = openPeople();
        assertEquals(Arrays.asList("Anna Berg", "Ben Ruiz", "Carla Mendes"), texts(people.findViewById(R.id.content_frame), R.id.name_text_view));

        final View benRow = listRow(findText(people, "Ben Ruiz"));
        benRow.findViewById(R.id.bookmark_button).performClick();
        idle(2000);

        final JsonNode follow = briefcases(ANNA, "follow").get(0);
        assertNotNull(follow);
        assertEquals("ev-summit", follow.path("attrs").path("event").asText());
        assertEquals("attendee", follow.path("attrs").path("targetType").asText());
        assertFalse(follow.path("hidden").path("status").asBoolean());
    }

    // The filtered list searches by name and narrows to the people on a chosen network.
    @Test
    public void searchesPeopleByNameAndFiltersThemByNetwork() {
        final MainActivity people = openPeople();
        final Activity list = openFilter(people);
        waitForText(list.findViewById(R.id.recycler_view), "Carla Mendes");
        final SearchView search = (SearchView) byId(list.getWindow().getDecorView(), R.id.search_view);
        search.setIconified(false);
        search.setQuery("ben", false);
        idle(1000);
        assertEquals(Arrays.asList("Ben Ruiz"), texts(list.findViewById(R.id.recycler_view), R.id.name_text_view));
        search.setQuery("", false);
        idle(1000);

        final Activity filter = openFilter(list);
        filter.findViewById(R.id.twitter_checkbox).performClick();
        assertEquals("Show 1 results", ((TextView) filter.findViewById(R.id.apply_button)).getText().toString());
        applyFilter(filter, list);

        assertEquals(Arrays.asList("Carla Mendes"), texts(list.findViewById(R.id.recycler_view), R.id.name_text_view));
        assertEquals("1 results", ((TextView) list.findViewById(R.id.results_count_text_view)).getText().toString());
    }

    // An attendee's row opens his profile with his posts; it is not the user's own.
    @Test
    public void viewsAnAttendeesProfileAndActivity() {
        final MainActivity people = openPeople();
        final Activity profile = clickText(people, "Ben Ruiz");
        waitForText(profile.findViewById(R.id.list), "The main stage is set");

        final Toolbar toolbar = (Toolbar) profile.findViewById(R.id.toolbar);
        assertEquals("Ben Ruiz", toolbar.getTitle().toString());
        assertNotNull(findText(profile.findViewById(R.id.list), "Developer"));
        assertNotNull(findText(profile.findViewById(R.id.list), "The main stage is set"));
        assertFalse(toolbar.getMenu().findItem(1).isVisible());
    }

    // The badge in the drawer opens the user's own profile, whose settings edit it.
    @Test
    public void opensMyOwnProfileAndItsSettings() {
        final MainActivity main = openEventAs(ANNA, "anna-secret", "ev-summit");
        openDrawer(main);
        final Activity profile = clickView(main, main.findViewById(R.id.profile_container));
        waitForText(profile.findViewById(R.id.list), "Coffee is on the first floor");
        final Toolbar toolbar = (Toolbar) profile.findViewById(R.id.toolbar);
        assertEquals("Anna Berg", toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().findItem(1).isVisible());

        final FragmentActivity settings = (FragmentActivity) clickView(profile, byId(toolbar, 1));
        idle(1000);
        assertTrue(content(settings) instanceof EventBadgeSettings);
        assertEquals("Anna Berg", ((TextView) settings.findViewById(R.id.name)).getText().toString());
    }

    // Empty list: nobody has joined the event yet; the user is invited to sign up first.
    @Test
    public void anEventWithoutPeopleInvitesToSignUp() {
        final MainActivity main = openEvent("ev-workshop");
        idle(2000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped: started by the splash
        }
        final Activity people = openMenuEntry(main, "People");
        waitForText(people.findViewById(R.id.content_frame), "No profiles yet");
        assertTrue(people.findViewById(R.id.be_the_first_attendee_textview).isShown());

        final FragmentActivity signup = (FragmentActivity) clickView(people, people.findViewById(R.id.sign_up_button));
        assertTrue(content(signup) instanceof SignupFragment);
    }
}
