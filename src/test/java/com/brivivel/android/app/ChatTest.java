package com.brivivel.android.app;

import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.pro_show.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.brivivel.android.app.TimelineTest.row;
import static com.brivivel.android.app.TimelineTest.shows;
import static com.brivivel.android.app.TimelineTest.text;
import static com.brivivel.android.app.TimelineTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatTest extends AppTestBase {

    private MainActivity main;

    /**
     * The user, logged in, opens the event's timeline and taps the badge on a post: the profile of its
     * author opens.
     */
    private DetailsActivity openProfileOfTheAuthorOf(String post) {
        return openProfileOfTheAuthorOf(post, "anna@example.org", "anna-secret");
    }

    private DetailsActivity openProfileOfTheAuthorOf(String post, String email, String password) {
        logIn(email, password);
        main = openEvent("ev-summit");
        idle(3000);
        row((ListView) main.findViewById(R.id.list), post).findViewById(R.id.badge_layout).performClick();
        idle(500);
        final DetailsActivity profile = startNext(main, DetailsActivity.class);
        idle(2000);
        return profile;
    }

    // Job 23: from another attendee's profile the user opens the chat with her, reads it and writes.
    @Test
    public void chatsWithAnotherAttendee() {
        final DetailsActivity profile = openProfileOfTheAuthorOf("Who is going to the design session");
        assertEquals("Message", text(profile.findViewById(R.id.message_button)));
        final DetailsActivity chat = openChat(profile);

        final View screen = chat.getWindow().getDecorView();
        assertEquals("Carla Mendes", title(chat));
        assertTrue(shows(screen, "Hi Carla, lunch after the keynote?"));
        assertTrue(shows(screen, "Sure, see you at the cafe."));
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("Running five minutes late");
        chat.findViewById(R.id.sendButton).performClick();
        idle(2000);
        assertTrue(shows(screen, "Running five minutes late"));
    }

    // Job 23: once the messages show, the empty list's note is gone.
    @Test
    public void emptyNoteGoesWhenMessagesShow() {
        final DetailsActivity chat = openChat(openProfileOfTheAuthorOf("Who is going to the design session"));
        assertTrue(shows(chat.getWindow().getDecorView(), "Sure, see you at the cafe."));
        assertFalse(shows(chat.getWindow().getDecorView(), chat.getString(R.string.empty)));
    }

    // Job 23: in a long chat only the newest page shows; a pull brings the older messages.
    @Test
    public void pullBringsOlderMessages() throws Exception {
        logIn("anna@example.org", "anna-secret");
        final String anna = server.store().profileOf("anna@example.org").path("badges").get(0).path("id").asText();
        final String carla = server.store().profileOf("tw-40001").path("badges").get(0).path("id").asText();
        for (int i = 0; i < 20; i++) {
            social(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                    .chatSend(anna, carla, "Note " + i).toBlocking().single();
        }
        final DetailsActivity chat = openChat(openProfileOfTheAuthorOf("Who is going to the design session"));
        final ListView list = ((StickyListHeadersListView) chat.findViewById(R.id.listView)).getWrappedList();
        assertEquals(20, list.getCount());
        NotesBookmarksTest.pullToRefresh((SwipeRefreshLayout) chat.findViewById(R.id.swipe_layout));
        row(list, "Hi Carla, lunch after the keynote?");
    }

    private static DetailsActivity openChat(DetailsActivity profile) {
        profile.findViewById(R.id.message_button).performClick();
        idle(500);
        final DetailsActivity chat = startNext(profile, DetailsActivity.class);
        idle(2000);
        return chat;
    }

    // Job 24: on his own profile the user opens his conversations and goes on into one.
    @Test
    public void seesOwnConversationsAndOpensOne() {
        final DetailsActivity profile = openProfileOfTheAuthorOf("Coffee is on the first floor");
        assertEquals("Messages", text(profile.findViewById(R.id.message_button)));
        profile.findViewById(R.id.message_button).performClick();
        idle(500);
        final DetailsActivity conversations = startNext(profile, DetailsActivity.class);
        idle(2000);

        final ListView list = (ListView) conversations.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        final View carla = row(list, "Carla Mendes");
        assertTrue(shows(carla, "Sure, see you at the cafe."));
        carla.performClick();
        idle(500);
        final DetailsActivity chat = startNext(conversations, DetailsActivity.class);
        idle(2000);
        assertEquals("Carla Mendes", title(chat));
        assertTrue(shows(chat.getWindow().getDecorView(), "Hi Carla, lunch after the keynote?"));
    }

    // Job 23's gates: Ben turned private messages off, so Anna's message to him is refused, and
    // Ben himself can't write while his own setting is off.
    @Test
    public void refusesMessagesWhenMessagingIsTurnedOff() {
        DetailsActivity chat = writeFromTheProfileOf("The main stage is set", "anna@example.org", "anna-secret");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                chat.getString(R.string.recepient_disabled_messaging)));
        assertFalse(shows(chat.getWindow().getDecorView(), "Are you there?"));
    }

    @Test
    public void refusesToWriteWithOwnMessagingTurnedOff() {
        DetailsActivity chat = writeFromTheProfileOf("Coffee is on the first floor", "ben@example.org", "ben-secret");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                chat.getString(R.string.messaging_disabled_error_message)));
        assertFalse(shows(chat.getWindow().getDecorView(), "Are you there?"));
    }

    private DetailsActivity writeFromTheProfileOf(String post, String email, String password) {
        final DetailsActivity chat = openChat(openProfileOfTheAuthorOf(post, email, password));
        ((EditText) chat.findViewById(R.id.messageEditText)).setText("Are you there?");
        chat.findViewById(R.id.sendButton).performClick();
        idle(2000);
        return chat;
    }
}
