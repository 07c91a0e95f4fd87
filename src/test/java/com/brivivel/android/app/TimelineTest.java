package com.brivivel.android.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.rpc.ServerAddress;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class TimelineTest extends AppTestBase {

    private MainActivity main;

    /**
     * Anna, logged in, opens the social space of the event she checked in to; its first screen
     * is the timeline.
     */
    private void openTimeline() {
        logIn("anna@example.org", "anna-secret");
        main = openEvent("ev-summit");
        idle(3000);
    }

    private ListView timeline() {
        return (ListView) main.findViewById(R.id.list);
    }

    // The feed shows the posts, the photo, the recent news and tweets cards and the ads.
    @Test
    public void readsTheEventTimeline() {
        openTimeline();

        assertNotNull(row(timeline(), "Badges are ready at the front desk"));
        assertNotNull(row(timeline(), "The main stage is set"));
        assertNotNull(row(timeline(), "Programme published"));
        assertNotNull(row(timeline(), "Counting down to #proshow"));
        assertNotNull(row(timeline(), "Try Northwind Cloud free for 90 days"));
    }

    // The composer comes with the event hashtag; the message is posted and shows up.
    @Test
    public void postsATextMessage() {
        openTimeline();

        final DetailsActivity composer = post("Great keynote!");
        assertTrue(composer.isFinishing());

        final View posted = row(timeline(), "Great keynote! #proshow");
        assertNotNull(posted);
    }

    // With a mention: "Mention" opens the attendee picker; the picked attendee goes into
    // the text as a mention, and the sent post names him, so he is told of it.
    @Test
    public void mentionsAnAttendee() {
        openTimeline();
        final DetailsActivity composer = compose("Thanks ");
        composer.findViewById(R.id.add_mention_button).performClick();
        idle(2000);
        clickText(composer, "Ben Ruiz");
        final EditText message = (EditText) composer.findViewById(R.id.message_edit_text);
        assertEquals(1, message.getText().getSpans(0, message.length(), MentionsHelper.AttendeeSpan.class).length);
        send(composer);

        final List<JsonNode> told = server.store().notificationsOf("ben@example.org");
        assertEquals("mention", told.get(told.size() - 1).path("type").asText());
    }

    // The camera takes a picture, the user keeps it, adds a caption and posts it; the
    // picture is uploaded and the photo shows up in the timeline.
    @Test
    public void postsAPhoto() {
        openTimeline();

        main.findViewById(R.id.post_photo_button).performClick();
        idle(500);
        final ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        final PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, camera.intent).setup().get();
        photo.findViewById(R.id.take_photo).performClick();
        idle(500);
        photo.findViewById(R.id.ok).performClick();
        assertTrue(photo.isFinishing());
        shadowOf(main).receiveResult(camera.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        idle(500);

        final DetailsActivity composer = startNext(main, DetailsActivity.class);
        idle(1000);
        final EditText caption = (EditText) composer.findViewById(R.id.message_edit_text);
        caption.getText().insert(0, "Seen from row 3");
        shadowOf(composer).clickMenuItem(R.id.send_send_send);
        idle(4000);

        final View posted = row(timeline(), "Seen from row 3 #proshow");
        final TimeLineDisplayGroup item = (TimeLineDisplayGroup) timeline().getItemAtPosition(timeline().getPositionForView(posted));
        assertTrue(item.entry.get(0).entry.attrs.url.startsWith(server.baseUrl()));
    }

    // A message that could not be sent waits in a bar; once the network is back a tap on
    // the bar sends it.
    @Test
    public void retriesAMessageThatCouldNotBeSent() {
        openTimeline();
        final DetailsActivity composer = compose("Lost in the hall");
        final ViewGroup failed = sendOffline(composer);
        assertEquals(1, failed.getChildCount());
        assertEquals("Your message could not be sent.", text(failed.getChildAt(0).findViewById(R.id.text)));

        ServerAddress.set(server.baseUrl());
        failed.getChildAt(0).findViewById(R.id.text).performClick();
        idle(3000);
        assertEquals(0, failed.getChildCount());
        assertNotNull(row(timeline(), "Lost in the hall #proshow"));
    }

    // A message that could not be sent is dropped with the cross; an edit
    // that could not be sent waits in its own bar and is sent again with a tap.
    @Test
    public void dropsAMessageThatCouldNotBeSent() {
        openTimeline();
        final DetailsActivity composer = compose("Lost in the hall");
        final ViewGroup failed = sendOffline(composer);
        failed.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        idle(1000);
        assertEquals(0, failed.getChildCount());
        assertEquals(0, count(timeline(), "Lost in the hall"));
    }

    @Test
    public void retriesAnEditThatCouldNotBeSent() {
        openTimeline();
        chooseInMenu("Coffee is on the first floor", "Edit");
        final DetailsActivity editor = startNext(main, DetailsActivity.class);
        idle(1000);
        ((EditText) editor.findViewById(R.id.message_edit_text)).setText("Coffee is on the ground floor now.");
        final ViewGroup failed = sendOffline(editor);
        assertEquals("Your message could not be edited.", text(failed.getChildAt(0).findViewById(R.id.text)));
        ServerAddress.set(server.baseUrl());
        failed.getChildAt(0).findViewById(R.id.text).performClick();
        idle(2000);
        assertEquals(0, failed.getChildCount());
        assertNotNull(row(timeline(), "Coffee is on the ground floor now."));
    }

    // A tap on the heart likes a post of someone else; a second tap takes it back.
    @Test
    public void likesAndUnlikesAPost() {
        openTimeline();

        View post = row(timeline(), "Who is going to the design session");
        post.findViewById(R.id.likeButton).performClick();
        idle(2000);
        post = row(timeline(), "Who is going to the design session");
        assertEquals("1", text(post.findViewById(R.id.likes_count_text_view)));

        post.findViewById(R.id.likeButton).performClick();
        idle(2000);
        post = row(timeline(), "Who is going to the design session");
        assertEquals("", text(post.findViewById(R.id.likes_count_text_view)));
    }

    // The user opens a post's comments, replies, and edits his reply.
    @Test
    public void commentsOnAPostAndEditsTheComment() {
        openTimeline();
        final DetailsActivity details = openFromRow("Who is going to the design session", R.id.replyButton);
        final ListView replies = (ListView) details.findViewById(R.id.list);
        assertNotNull(row(replies, "Count me in."));

        final EditText comment = (EditText) details.findViewById(R.id.comment_edit_text);
        comment.setText("Front row please");
        details.findViewById(R.id.sendButton).performClick();
        idle(2000);
        row(replies, "Front row please").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(500);
        assertEquals("Front row please", comment.getText().toString());
        comment.setText("Second row is fine too");
        details.findViewById(R.id.sendButton).performClick();
        idle(2000);

        assertNotNull(row(replies, "Second row is fine too"));
        assertEquals(0, count(replies, "Front row please"));
    }

    // For a photo: its comments screen shows who posted it.
    @Test
    public void opensThePhotosComments() {
        openTimeline();
        final DetailsActivity details = openFromRow("The main stage is set", R.id.replyButton);

        waitForText(details.getWindow().getDecorView(), "Ben Ruiz");
    }

    // From a post's comments the user opens the list of those who liked it.
    @Test
    public void seesWhoLikedAPost() {
        final DetailsActivity likes = openLikesOfBadgesPost();

        final View list = likes.findViewById(R.id.recycler_view);
        assertTrue(shows(list, "Ben Ruiz"));
        assertTrue(shows(list, "Carla Mendes"));
        assertEquals("2 likes", title(likes));
    }

    // With a liker whose badge has an empty name, the list still refreshes.
    @Test
    public void likesListRefreshesWhenALikerHasNoName() throws Exception {
        logIn("ben@example.org", "ben-secret");
        final Badge badge = social().badgesList().toBlocking().single().items.get(0);
        badge.attrs.name = "";
        social().badgeSave(badge.id, badge.rev, badge.attrs).toBlocking().single();
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) openLikesOfBadgesPost().findViewById(R.id.swipe_layout);

        NotesBookmarksTest.pullToRefresh(refresh);
        assertFalse(refresh.isRefreshing());
    }

    private DetailsActivity openLikesOfBadgesPost() {
        openTimeline();
        final DetailsActivity details = openFromRow("Badges are ready", R.id.replyButton);
        assertEquals("2 likes", text(details.findViewById(R.id.likeButton)));
        details.findViewById(R.id.likeBadgesLayout).performClick();
        idle(500);
        final DetailsActivity likes = startNext(details, DetailsActivity.class);
        idle(2000);
        return likes;
    }

    // The owner picks "Edit" in a post's menu, changes the text and sends it.
    @Test
    public void editsOwnPost() {
        openTimeline();
        chooseInMenu("Coffee is on the first floor", "Edit");
        final DetailsActivity editor = startNext(main, DetailsActivity.class);
        idle(1000);
        final EditText message = (EditText) editor.findViewById(R.id.message_edit_text);
        assertEquals("Coffee is on the first floor this morning. ", message.getText().toString());
        message.setText("Coffee is on the ground floor now.");
        send(editor);

        assertNotNull(row(timeline(), "Coffee is on the ground floor now."));
    }

    // The owner hides his post and shows it again.
    @Test
    public void hidesAndUnhidesOwnPost() {
        openTimeline();
        chooseInMenu("Coffee is on the first floor", "Hide");
        idle(1000);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(R.string.this_content_is_hidden_message)));

        chooseInMenu("Coffee is on the first floor", "Unhide");
        idle(1000);
    }

    // Another attendee's post can only be reported; scrolled to the top of
    // the screen and reported, it leaves the reporter's timeline.
    @Test
    public void reportsAnotherAttendeesPost() {
        openTimeline();
        timeline().setSelection(timeline().getPositionForView(row(timeline(), "Who is going to the design session")));
        idle(1500);
        timeline().getChildAt(0).findViewById(R.id.moreButton).performClick();
        idle(500);
        choose("Mark as inappropriate");
        idle(2000);
        assertEquals(0, count(timeline(), "Who is going to the design session"));
    }

    // From the session ad on the timeline the user opens the session, its polls, picks an
    // answer and submits; he is thanked and can see the results.
    @Test
    public void answersAQuickPoll() {
        openTimeline();
        final DetailsActivity session = openFromRow("Building offline-first Android apps", R.id.session_container);
        assertEquals("1", text(session.findViewById(R.id.polls_number_text_view)));
        session.findViewById(R.id.polls_layout).performClick();
        idle(500);
        final DetailsActivity polls = startNext(session, DetailsActivity.class);
        idle(2000);

        final ListView list = (ListView) polls.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        votesAndSeesTheResults(list);
    }

    // On the timeline: the event's open poll comes in the feed; the user answers it there,
    // is thanked, and then sees the results.
    @Test
    public void answersAQuickPollOnTheTimeline() {
        openTimeline();
        votesAndSeesTheResults(timeline());
    }

    // A tap on a timeline photo opens it at full size with its caption as the title.
    @Test
    public void opensAPhoto() {
        openTimeline();
        final ViewGroup pager = (ViewGroup) row(timeline(), "The main stage is set").findViewById(R.id.view_pager);
        pager.getChildAt(0).performClick();
        idle(500);
        final DetailsActivity photo = startNext(main, DetailsActivity.class);
        idle(2000);

        assertEquals("The main stage is set", title(photo));
        assertNotNull(((android.widget.ImageView) photo.findViewById(R.id.photo_image_view)).getDrawable());
    }

    // ---- what the user does

    /**
     * Taps "post message" on the timeline, types the text before the prefilled hashtags and sends.
     */
    private DetailsActivity post(String text) {
        return send(compose(text));
    }

    private DetailsActivity compose(String text) {
        main.findViewById(R.id.post_message_button).performClick();
        idle(500);
        final DetailsActivity composer = startNext(main, DetailsActivity.class);
        idle(1000);
        final EditText message = (EditText) composer.findViewById(R.id.message_edit_text);
        assertEquals(" #proshow", message.getText().toString());
        message.getText().insert(0, text);
        return composer;
    }

    private static DetailsActivity send(DetailsActivity composer) {
        shadowOf(composer).clickMenuItem(R.id.send_send_send);
        idle(3000);
        return composer;
    }

    /**
     * Sends with the server out of reach; returns the bar of messages that could not be sent.
     */
    private ViewGroup sendOffline(DetailsActivity composer) {
        ServerAddress.set("http://127.0.0.1:9/");
        send(composer);
        return (ViewGroup) main.findViewById(R.id.failed_posts_layout);
    }

    /**
     * Taps the button of the timeline row showing the text; returns the screen it opens.
     */
    private DetailsActivity openFromRow(String text, int buttonId) {
        row(timeline(), text).findViewById(buttonId).performClick();
        idle(500);
        final DetailsActivity details = startNext(main, DetailsActivity.class);
        idle(2000);
        return details;
    }

    /**
     * Opens the menu of the timeline row showing the text and picks an entry.
     */
    private void chooseInMenu(String text, String entry) {
        row(timeline(), text).findViewById(R.id.moreButton).performClick();
        idle(500);
        choose(entry);
    }

    /**
     * Answers the sync poll in the list, is thanked, opens the results and sees the two votes.
     */
    private static void votesAndSeesTheResults(ListView list) {
        final View poll = row(list, "Which sync strategy do you use?");
        poll.findViewById(R.id.item_3).performClick();
        idle(200);
        poll.findViewById(R.id.submit_button).performClick();
        idle(2000);
        row(list, list.getContext().getString(R.string.show_results)).findViewById(R.id.show_results).performClick();
        idle(2000);
        assertEquals("2 votes", text(row(list, "Which sync strategy do you use?").findViewById(R.id.votes_text_view)));
    }

    // ---- what the user sees

    /**
     * Scrolls the list until a row showing the text is on screen and returns that row.
     */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (shows(list.getChildAt(c), text)) {
                    return list.getChildAt(c);
                }
            }
        }
        fail("no row shows \"" + text + "\"");
        return null;
    }

    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int count(ListView list, String text) {
        int found = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                found++;
            }
        }
        return found;
    }

    /**
     * Picks an entry of the popup menu on screen.
     */
    static void choose(String title) {
        final List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            final ListView menu = listIn(windows.get(w));
            if (menu != null) {
                for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                    if (title.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getAdapter().getItemId(i));
                        return;
                    }
                }
                fail("the menu has no \"" + title + "\"");
            }
        }
        fail("no menu on screen");
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            final Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            final Object instance = global.getMethod("getInstance").invoke(null);
            final java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String title(android.support.v7.app.AppCompatActivity activity) {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    static String text(View view) {
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }
}
