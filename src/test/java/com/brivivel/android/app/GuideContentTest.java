package com.brivivel.android.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.widget.PagerNavigator;
import com.brivivel.pro_show.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okio.ByteString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideContentTest extends AppTestBase {

    // The Speakers tile lists the speakers; a tap opens one with its sessions and documents.
    @Test
    public void speakersListOpensASpeaker() {
        final Activity speakers = clickText(startGuide(), "Speakers");
        final Activity screen = clickText(speakers, "Ada Lindqvist");

        assertNotNull(findText(screen, "Chief Architect"));
        assertNotNull(findText(screen, "Ada builds systems that stay up."));
        assertNotNull(findText(screen, "Opening keynote"));
        assertNotNull(findText(screen, "ada-bio.txt"));
    }

    // The Sponsors tile lists the sponsors; a tap opens one with its level and profile.
    @Test
    public void sponsorsListOpensASponsor() {
        final Activity sponsors = clickText(startGuide(), "Sponsors");
        final Activity screen = clickText(sponsors, "Bluefin");

        assertNotNull(findText(screen, "Silver"));
        assertNotNull(findText(screen, "Apps for the sea and the shore."));
    }

    // The Exhibitors tile lists the exhibitors; a tap opens one with its booth and profile.
    @Test
    public void exhibitorsListOpensAnExhibitor() {
        final Activity exhibitors = clickText(startGuide(), "Exhibitors");
        final Activity screen = clickText(exhibitors, "Quanta Devices");

        assertNotNull(findText(screen, "B04"));
        assertNotNull(findText(screen, "Hardware for makers."));
    }

    // The header's second page calls, mails or opens the site; a long press shows the value.
    @Test
    public void contactsPageCallsMailsAndOpensTheSite() {
        final Activity details = clickText(clickText(startGuide(), "Exhibitors"), "Paperkite");
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(1);
        idle(500);

        details.findViewById(R.id.phone_button).performClick();
        assertEquals("tel:" + android.net.Uri.encode("+1 555 0300"),
                shadowOf(details).getNextStartedActivity().getDataString());
        details.findViewById(R.id.email_button).performClick();
        final Intent mail = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("info@paperkite.example", mail.getData().getSchemeSpecificPart());
        details.findViewById(R.id.website_button).performClick();
        assertEquals(server.baseUrl() + "files/pages/paperkite.html",
                shadowOf(details).getNextStartedActivity().getDataString());

        details.findViewById(R.id.email_button).performLongClick();
        assertEquals("info@paperkite.example", ShadowToast.getTextOfLatestToast());
    }

    // Tapping a document of a sponsor hands its file to the download manager.
    @Test
    public void documentTapDownloadsTheFile() {
        final Activity details = clickText(clickText(startGuide(), "Sponsors"), "Northwind Labs");
        clickText(details, "northwind-brochure.pdf");

        final DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        final Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        assertEquals(server.baseUrl() + "files/docs/northwind-brochure.pdf",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    // About lists its sections; a section shows its HTML, and a link in it opens the browser.
    @Test
    public void aboutSectionShowsItsPageAndLinksOpenTheBrowser() {
        final Activity section = clickText(clickText(startGuide(), "About"), "Getting there");

        assertNotNull(findText(section, "Getting there"));
        final WebView page = (WebView) find(section, WebView.class);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("five minutes from Central Station"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/route");
        assertEquals("http://example.org/route", shadowOf(section).getNextStartedActivity().getDataString());
    }

    // The Map tile puts every place on the map, fitted to their bounds, a pin a group, and lists them by group.
    @Test
    public void mapShowsEveryPlaceAndTheListGroupsThem() {
        final Activity map = clickText(startGuide(), "Map");

        final GoogleMap googleMap = mapIn(map);
        assertEquals(3, googleMap.getMarkers().size());
        assertNotNull(googleMap.getCamera().bounds);
        final java.util.Set<Integer> pins = new java.util.HashSet<>();
        for (com.google.android.gms.maps.model.Marker marker : googleMap.getMarkers()) {
            pins.add(marker.getIcon().resourceId);
        }
        assertEquals("one pin a group", 2, pins.size());

        clickText(map, "List");
        final View list = map.getWindow().getDecorView();
        assertNotNull(findText(list, "Food and drink"));
        assertNotNull(findText(list, "Dockside Cafe"));
    }

    // A pin opens its place, zoomed in with name and address; navigate hands it to a map app.
    @Test
    public void placeOpensFromItsPinAndNavigates() {
        final Activity map = clickText(startGuide(), "Map");
        final GoogleMap googleMap = mapIn(map);
        Marker cafe = null;
        for (Marker marker : googleMap.getMarkers()) {
            if (marker.getPosition().latitude == 52.3780) {
                cafe = marker;
            }
        }
        googleMap.getOnMarkerClickListener().onMarkerClick(cafe);
        idle(500);
        final Activity place = front(map);

        assertNotNull(findText(place, "12 Quay Road"));
        assertEquals(18f, mapIn(place).getCamera().zoom, 0f);
        place.findViewById(R.id.menu_navigate).performClick();
        assertEquals("geo:52.378,4.899?q=12+Quay+Road", shadowOf(place).getNextStartedActivity().getDataString());
    }

    // The floor-plan tile downloads the first plan into the app's files and shows it.
    @Test
    public void floorPlanIsDownloadedAndShown() {
        final Activity plans = openTile(startGuide(), "Floor plan");
        idle(1500);

        assertNotNull(findText(plans, "Ground floor"));
        final String url = server.baseUrl() + "images/floor-ground.png";
        final java.io.File saved = new java.io.File(plans.getExternalFilesDir(null), ByteString.encodeUtf8(url).md5().hex());
        assertTrue(saved.length() > 0);
        final ViewGroup frame = (ViewGroup) plans.findViewById(R.id.exhibit_map_layout);
        final SubsamplingScaleImageView plan = (SubsamplingScaleImageView) frame.getChildAt(0);
        plan.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
        idle(1000);
        assertTrue(plan.isImageLoaded());
    }

    // The News tile reads the first feed, rows without a photo show the feature's icon; its newest article opens with its body.
    @Test
    public void newsFeedListsArticlesAndOpensOne() {
        final Activity news = openTile(startGuide(), "News");
        idle(1000);

        final Activity article = clickText(news, "Programme published");
        final WebView body = (WebView) find(article, WebView.class);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("The full programme for both days"));
        final ListView list = (ListView) find(news, ListView.class);
        list.setSelection(list.getCount() - 1);
        idle(500);
        final View row = list.getChildAt(list.getChildCount() - 1);
        assertNotNull(findText(row, "Early bird tickets sold out"));
        final ImageView icon = (ImageView) byId(row, R.id.placeholder_image_view);
        final android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(0xFF, android.graphics.Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    // A News screen opened offline loads its feed when the user pulls to refresh online.
    @Test
    public void newsOpenedOfflineLoadsOnRefresh() throws Exception {
        final com.brivivel.android.app.activities.GuideActivity guide = startGuide();
        NotificationsTest.connect(false);
        final Activity news = openTile(guide, "News");
        NotificationsTest.connect(true);
        NotesBookmarksTest.pullToRefresh((android.support.v4.widget.SwipeRefreshLayout) news.findViewById(R.id.swipe_layout));
        assertNotNull(findText(news, "Programme published"));
    }

    // The Twitter tile shows the tweets for the hashtag; a tweet opens with its author.
    @Test
    public void twitterFeedListsTweetsAndOpensOne() {
        final Activity tweets = openTile(startGuide(), "Twitter");
        idle(1000);
        assertNotNull(findText(tweets, "Counting down to #proshow!"));

        final Activity tweet = clickText(tweets, "Slides from my #proshow talk");
        idle(1000);
        assertNotNull(findText(tweet, "@ben_okafor"));
    }

    // "New tweet" asks to connect Twitter, then opens the composer prefilled with the query.
    @Test
    public void newTweetConnectsTwitterThenPrefillsTheQuery() {
        server.store().appConfig().put("capacity", "single");
        twitterAccount("tw-40001", "Carla Mendes", null);
        final Activity tweets = openTile(startGuide(), "Twitter");
        idle(1000);

        shadowOf(tweets).clickMenuItem(1);
        idle(500);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        final Activity composer = front(tweets);
        assertEquals("#proshow ", ((TextView) composer.findViewById(R.id.tweet_text)).getText().toString());
        shadowOf(composer).clickMenuItem(1);
        idle(500);
        assertTrue(composer.isFinishing());
        SocialNetwork.setPerson(TWITTER, null);
    }

    // A query starting with "@" shows that account's own tweets, not a search.
    @Test
    public void twitterAccountTabShowsOnlyItsTweets() {
        final Activity tweets = openTile(startGuide(), "Twitter");
        final PagerNavigator tabs = (PagerNavigator) find(tweets, PagerNavigator.class);
        tabs.getChildAt(2).performClick();
        idle(1500);

        assertNotNull(findText(tabs, "@proshow"));
        final ViewPager pager = (ViewPager) find(tweets, ViewPager.class);
        View account = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            final boolean current = pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth();
            account = current ? pager.getChildAt(i) : account;
        }
        assertNotNull(findText(account, "Doors open at 8:30 tomorrow."));
        assertNull(findText(account, "Slides from my #proshow talk"));
    }

    // The web page feature loads its URL in the app and hands it to a browser on request.
    @Test
    public void webPageFeatureLoadsItsUrlAndOpensItInTheBrowser() {
        final Activity web = openTile(startGuide(), "Tickets and travel");
        final WebView page = (WebView) web.findViewById(R.id.web_view);
        final String url = server.baseUrl() + "files/pages/travel.html";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        web.findViewById(R.id.share).performClick();
        assertEquals(url, shadowOf(web).getNextStartedActivity().getDataString());
    }

    // An About feature with one section opens it at once; one without sections shows an
    // empty list.
    @Test
    public void aboutOpensALoneSectionAtOnceAndShowsNoSectionsAsEmpty() {
        for (JsonNode feature : server.store().appConfig().path("features")) {
            if ("f-about".equals(feature.path("id").asText())) {
                ((ArrayNode) feature.path("sections")).remove(1);
            }
        }
        ((ArrayNode) server.store().appConfig().path("features")).addObject()
                .put("id", "f-legal").put("type", "feature-about").put("name", "Legal").put("priority", 11);
        final GuideActivity guide = startGuide();

        final Activity about = openTile(guide, "About");
        final WebView page = (WebView) find(about, WebView.class);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("two days of talks and demos"));
        final Activity legal = openTile(guide, "Legal");
        assertNotNull(findText(legal, "Nothing here yet."));
    }

    // Opening a section from the About list reports the section under its feature.
    @Test
    public void aboutSectionIsReportedUnderItsFeature() {
        final Activity about = openTile(startGuide(), "About");
        clickText(about, "Getting there");
        final JsonNode details = keenEventOnStop(about, "object_details");
        assertEquals("f-about", details.path("feature_id").asText());
        assertEquals("ab-venue", details.path("object_id").asText());
    }

    /**
     * The map of the first map fragment on the screen.
     */
    private static GoogleMap mapIn(Activity activity) {
        final SupportMapFragment fragment = findFragment(
                ((FragmentActivity) activity).getSupportFragmentManager(), SupportMapFragment.class);
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        return map[0];
    }

    private static <F> F findFragment(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            final F found = fragment == null ? null : findFragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
