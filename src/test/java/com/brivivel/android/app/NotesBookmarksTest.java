package com.brivivel.android.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.internal.widget.ActivityChooserModel;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotesBookmarksTest extends AppTestBase {

    private static final String ANNA = "anna@example.org";

    // The star on a speaker's row bookmarks him; the star lights up and the server keeps it.
    @Test
    public void starOnARowBookmarksTheItem() {
        logIn(ANNA, "anna-secret");
        final Activity speakers = clickText(startGuide(), "Speakers");

        listRow(findText(speakers, "Ben Okafor")).findViewById(R.id.bookmark_button).performClick();
        idle(1500);

        final ImageView star = (ImageView) listRow(findText(speakers, "Ben Okafor")).findViewById(R.id.bookmark_button);
        assertEquals(R.drawable.ic_session_added, shadowOf(star.getDrawable()).getCreatedFromResId());
        final JsonNode follow = briefcases(ANNA, "follow").get(0);
        assertEquals("sp-ben", follow.path("attrs").path("targetId").asText());
        assertFalse(follow.path("hidden").path("status").asBoolean());
    }

    // Bookmarks groups the bookmarks by feature; a group lists its items, which open.
    @Test
    public void bookmarksTabListsTheBookmarkedItemsByFeature() {
        final GuideActivity guide = startGuide();
        final Activity ada = clickText(clickText(guide, "Speakers"), "Ada Lindqvist");
        ada.findViewById(R.id.menu_bookmarks).performClick();
        idle(500);

        guide.findViewById(R.id.guide_root_bookmarks).performClick();
        idle(1000);
        final Activity bookmarks = front(guide);
        idle(1000);
        final Activity speakers = clickText(bookmarks, "Speakers");
        final Activity details = clickText(speakers, "Ada Lindqvist");

        assertNotNull(findText(details, "Ada builds systems that stay up."));
    }

    // A bookmark made in an event not yet opened on this device is listed under its feature.
    @Test
    public void bookmarkOfAnEventNotOpenedHereIsListed() throws Exception {
        logIn(ANNA, "anna-secret");
        social().briefcaseSave(new FollowBriefcase("ev-summit", "sp-ada", "speaker", true)).toBlocking().single();
        final GuideActivity guide = startGuide();
        final Activity bookmarks = clickView(guide, guide.findViewById(R.id.guide_root_bookmarks));
        pullToRefresh((SwipeRefreshLayout) bookmarks.findViewById(R.id.swipe_layout));

        assertNotNull(waitForText(bookmarks.getWindow().getDecorView(), "Pro Show Summit"));
        assertNotNull(findText(bookmarks, "Speakers"));
    }

    // A note written from a speaker's page is tagged with him and a typed tag, and is sent.
    @Test
    public void noteFromASpeakerIsTaggedAndSaved() {
        logIn(ANNA, "anna-secret");
        final Activity ada = clickText(clickText(startGuide(), "Speakers"), "Ada Lindqvist");
        final Activity notes = clickView(ada, ada.findViewById(R.id.menu_notes));
        notes.findViewById(R.id.new_note).performClick();
        idle(1000);
        final Activity editor = front(notes);
        ((TextView) editor.findViewById(R.id.note_text)).setText("Ask about the keynote slides");

        editor.findViewById(R.id.add_tag_button).performClick();
        idle(500);
        ((TextView) editor.findViewById(R.id.tag)).setText("follow-up");
        shadowOf(editor).clickMenuItem(1);
        idle(500);
        assertNotNull(findText(editor, "follow-up"));
        shadowOf(editor).clickMenuItem(1);
        idle(1500);

        final JsonNode note = briefcases(ANNA, "note").get(0);
        assertEquals("Ask about the keynote slides", note.path("attrs").path("text").asText());
        final JsonNode tags = note.path("attrs").path("tags");
        assertEquals("sp-ada", tags.get(0).path("object").path("id").asText());
        assertEquals("follow-up", tags.get(1).path("title").asText());
        assertNotNull(findText(notes, "Ask about the keynote slides"));
    }

    // A pull brings the notes written elsewhere, newest first; one opens; selected notes
    // are shared as text and deleted.
    @Test
    public void notesArePulledOpenedSharedAndDeleted() throws Exception {
        logIn(ANNA, "anna-secret");
        final long now = System.currentTimeMillis();
        saveNote("note-train", now - 7200000, "Book the train", "[{\"type\": \"text-tag\", \"title\": \"travel\"}]");
        saveNote("note-slides", now - 3600000, "Ask for the slides", "[]");
        final GuideActivity guide = startGuide();
        final Activity notes = clickView(guide, guide.findViewById(R.id.guide_root_notes));

        pullToRefresh((SwipeRefreshLayout) notes.findViewById(R.id.swipe_layout_2));
        final View list = notes.getWindow().getDecorView();
        assertTrue(top(findText(list, "Ask for the slides")) < top(findText(list, "Book the train")));
        final Activity note = clickText(notes, "Book the train");
        assertNotNull(findText(note, "travel"));

        longPress(notes, "Book the train");
        idle(500);
        final Intent share = ActivityChooserModel.get(notes, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals("Book the train\ntravel", share.getStringExtra(Intent.EXTRA_TEXT));
        ((Toolbar) notes.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1500);

        assertNull(findText(notes, "Book the train"));
        for (JsonNode saved : briefcases(ANNA, "note")) {
            assertEquals(saved.path("id").asText().equals("note-train"), saved.path("hidden").path("status").asBoolean());
        }
    }

    // The notes of an item list only the notes tagged with it, until "see all".
    @Test
    public void itemNotesListOnlyItsNotesUntilSeeAll() throws Exception {
        logIn(ANNA, "anna-secret");
        saveNote("note-ada", 1000, "Ada's keynote was great", "[{\"type\": \"object-tag\", \"title\": \"Ada Lindqvist\","
                + " \"object\": {\"id\": \"sp-ada\", \"type\": \"speaker\", \"event\": \"pro_show\"}}]");
        saveNote("note-train", 2000, "Book the train", "[]");
        final Activity ada = clickText(clickText(startGuide(), "Speakers"), "Ada Lindqvist");
        final Activity notes = clickView(ada, ada.findViewById(R.id.menu_notes));
        pullToRefresh((SwipeRefreshLayout) notes.findViewById(R.id.swipe_layout_2));

        assertNotNull(findText(notes, "Ada's keynote was great"));
        assertNull(findText(notes, "Book the train"));
        assertNotNull(findText(clickView(notes, findText(notes, "See all your notes")), "Book the train"));
    }

    // A second tap on a details page's bookmark withdraws it, and Bookmarks is empty again.
    @Test
    public void secondBookmarkTapWithdrawsIt() {
        logIn(ANNA, "anna-secret");
        final GuideActivity guide = startGuide();
        final Activity place = clickText(clickText(openTile(guide, "Map"), "List"), "Dockside Cafe");
        place.findViewById(R.id.menu_bookmarks).performClick();
        idle(1000);
        place.findViewById(R.id.menu_bookmarks).performClick();
        idle(1500);

        final JsonNode follow = briefcases(ANNA, "follow").get(0);
        assertEquals("pl-cafe", follow.path("attrs").path("targetId").asText());
        assertTrue(follow.path("hidden").path("status").asBoolean());
        final Activity bookmarks = clickView(guide, guide.findViewById(R.id.guide_root_bookmarks));
        assertNull(findText(bookmarks, "Map"));
    }

    private static void longPress(Activity activity, String text) {
        View view = findText(activity, text);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
    }

    /**
     * Saves a note as written on another device: its id, time, text and tags (a JSON array).
     */
    private static void saveNote(String id, long timestamp, String text, String tags) throws Exception {
        final String note = "{\"type\": \"note\", \"id\": \"" + id + "\", \"rev\": \"\", \"timestamp\": " + timestamp
                + ", \"hidden\": {\"status\": false}, \"attrs\": {\"text\": \"" + text + "\", \"tags\": " + tags + "}}";
        social().briefcaseSave(JsonUtils.buildObjectMapper().readValue(note, Briefcase.class)).toBlocking().single();
    }

    /**
     * Pulls the list down as far as the layout asks for a refresh.
     */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        final java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle(2000);
    }

    private static int top(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }
}
