package com.brivivel.android.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchAdsTest extends AppTestBase {

    /**
     * Types into the toolbar search of the activity, as the user does after tapping it.
     */
    static void typeSearch(Activity activity, String text) {
        final MenuItem item = ((Toolbar) activity.findViewById(R.id.activity_toolbar)).getMenu().findItem(R.id.action_search);
        android.support.v4.view.MenuItemCompat.expandActionView(item);
        ((SearchView) android.support.v4.view.MenuItemCompat.getActionView(item)).setQuery(text, false);
        idle(1500);
    }

    /**
     * Scrolls the timeline of the activity to the ad with this caption and returns its row.
     */
    static View adRow(Activity activity, String caption) {
        final ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final Object item = list.getAdapter().getItem(i);
            if (item instanceof Advertisement && caption.equals(((Advertisement) item).attrs.caption)) {
                list.setSelection(i);
                idle(500);
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /**
     * Taps the text in the popup window shown last (a popup menu's item, for one).
     */
    static void clickInPopup(String text) {
        try {
            final Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            final java.lang.reflect.Field rootsField = windows.getClass().getDeclaredField("mViews");
            rootsField.setAccessible(true);
            final List<View> roots = (List<View>) rootsField.get(windows);
            final TextView found = findText(roots.get(roots.size() - 1), text);
            View row = found;
            while (!(row.getParent() instanceof android.widget.AdapterView)) {
                row = (View) row.getParent();
            }
            final android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            final int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Anna, logged in, in the summit's social space; the splash's own start of the app level is
     * left aside.
     */
    static MainActivity annaInTheSummit() {
        logIn("anna@example.org", "anna-secret");
        final MainActivity event = openEvent("ev-summit");
        idle(3000);
        shadowOf(event).getNextStartedActivity();
        return event;
    }

    /**
     * The drawer's "powered by" footer; returns the screen it opens.
     */
    private static Activity openPoweredBy() {
        final MainActivity main = startApp();
        openDrawer(main);
        return clickView(main, main.findViewById(R.id.powered_by_brivivel_container));
    }

    // The drawer's search finds people, speakers and more across the event; a result
    // (a row that handles its own taps) opens its details.
    @Test
    public void searchFindsASpeakerAndOpensIt() {
        final MainActivity event = annaInTheSummit();
        openDrawer(event);
        final Activity search = clickText(event, "Search");
        typeSearch(search, "lindq");

        View row = findText(search, "Ada Lindqvist");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        final Activity details = clickView(search, row);
        assertEquals(DetailsActivity.class, details.getClass());
        assertNotNull(findText(details, "Ada builds systems that stay up."));
    }

    // The toolbar search filters the speakers list.
    @Test
    public void toolbarSearchFiltersTheSpeakers() {
        final Activity speakers = openTile(startGuide(), "Speakers");
        assertNotNull(findText(speakers, "Ada Lindqvist"));

        typeSearch(speakers, "okafor");
        assertNotNull(findText(speakers, "Ben Okafor"));
        assertNull(findText(speakers, "Ada Lindqvist"));
    }

    // A sponsored post shows in the timeline; its button opens the ad's link and the
    // action is reported.
    @Test
    public void sponsoredPostOpensItsLink() {
        final MainActivity event = annaInTheSummit();
        final View row = adRow(event, "Try Northwind Cloud free for 90 days");
        assertNotNull(findText(row, "Northwind Labs"));

        row.findViewById(R.id.button).performClick();
        final Intent browser = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "files/pages/northwind.html", browser.getDataString());
    }

    // A gallery ad's page opens the photos full screen, with the ad's link.
    @Test
    public void galleryAdOpensItsPhotosFullScreen() throws Exception {
        final ObjectNode ad = (ObjectNode) new ObjectMapper().readTree(("{'type': 'ads.gallery', 'targetId': 'ex-quanta',"
                + " 'publish': 'now', 'entities': {'defaultTargetNode': {'id': 'ex-quanta', 'type': 'exhibitor', 'company': 'Quanta Devices'}},"
                + " 'attrs': {'caption': 'Our new boards', 'button': 'Shop now', 'url': '" + server.baseUrl() + "files/pages/quanta.html',"
                + " 'images': [{'origin': {'cropUrl': '" + server.baseUrl() + "images/board-1.png'}},"
                + " {'origin': {'cropUrl': '" + server.baseUrl() + "images/board-2.png'}}]}}").replace('\'', '"'));
        server.store().addAd("ev-summit", ad);
        final MainActivity event = annaInTheSummit();
        final ViewPager pages = (ViewPager) adRow(event, "Our new boards").findViewById(R.id.pager);
        final Activity gallery = clickView(event, pages.getChildAt(0));
        final ViewPager photos = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(2, photos.getAdapter().getCount());
        assertNotNull(findText(gallery, "Quanta Devices"));
        gallery.findViewById(R.id.ads_button).performClick();
        assertEquals(server.baseUrl() + "files/pages/quanta.html", shadowOf(gallery).getNextStartedActivity().getDataString());
    }

    // "Hide" in an ad's menu takes the ad out of the timeline.
    @Test
    public void hiddenAdLeavesTheTimeline() {
        final MainActivity event = annaInTheSummit();
        adRow(event, "Try Northwind Cloud free for 90 days").findViewById(R.id.moreButton).performClick();
        idle(300);
        clickInPopup("Hide");
        idle(3000);

        assertNull(adRow(event, "Try Northwind Cloud free for 90 days"));
    }

    // The drawer's "powered by" footer shows the app id and version and offers e-mail.
    @Test
    public void poweredByShowsTheAppAndMailsTheVendor() {
        final Activity about = openPoweredBy();
        assertNotNull(findText(about, "App ID: pro_show   Version: v2.6.3.4"));

        about.findViewById(R.id.contact_us_email_container).performClick();
        idle(300);
        final Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    // A demo request from the "powered by" screen reaches the server.
    @Test
    public void demoRequestReachesTheServer() {
        final Activity about = openPoweredBy();
        final Activity form = clickView(about, about.findViewById(R.id.request_a_demo_button));
        ((TextView) form.findViewById(R.id.name_edit_text)).setText("Olga Organiser");
        ((TextView) form.findViewById(R.id.email_edit_text)).setText("olga@example.org");
        ((TextView) form.findViewById(R.id.phone_edit_text)).setText("+1 555 0999");
        form.findViewById(R.id.submit_button).performClick();
        idle(2000);

        final List<JsonNode> requests = server.store().demoRequests();
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).toString().contains("olga@example.org"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.success_container).getVisibility());
    }
}
