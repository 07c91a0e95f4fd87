package com.brivivel.android.app;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.pro_show.R;

import org.junit.Test;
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
        return open(main, row((ListView) main.findViewById(R.id.list), post).findViewById(R.id.badge_layout));
    }

    /**
     * Taps the view and returns the details screen this opens, once it has loaded.
     */
    private static DetailsActivity open(android.app.Activity from, View view) {
        view.performClick();
        idle(500);
        final DetailsActivity next = startNext(from, DetailsActivity.class);
        idle(2000);
        return next;
    }

    // From another attendee's profile the user opens the chat with her, reads it and writes.
    @Test
    public void chatsWithAnotherAttendee() {
        final DetailsActivity profile = openProfileOfTheAuthorOf("Who is going to the design session");
        assertEquals("Message", text(profile.findViewById(R.id.message_button)));
        final DetailsActivity chat = openChat(profile);

        final View screen = chat.getWindow().getDecorView();
        assertEquals("Carla Mendes", title(chat));
        assertTrue(shows(screen, "Hi Carla, lunch after the keynote?"));
        assertTrue(shows(screen, "Sure, see you at the cafe."));
        send(chat, "Running five minutes late");
        assertTrue(shows(screen, "Running five minutes late"));
    }

    // A message goes out once, also when the user's profile changes after it was sent.
    @Test
    public void sendsAMessageOnceWhenTheProfileChangesLater() {
        final DetailsActivity chat = openChat(openProfileOfTheAuthorOf("Who is going to the design session"));
        send(chat, "Running five minutes late");
        social().profileSettings("disable_sounds", true).toBlocking().single();
        chat.getObjectGraph().get(ReactiveDataFacade.class).updateProfile();
        idle(2000);
        int sent = 0;
        for (Message message : social().chatFetch(null).toBlocking().single().items) {
            sent += "Running five minutes late".equals(message.entry.text) ? 1 : 0;
        }
        assertEquals(1, sent);
    }

    // Once the messages show, the empty list's note is gone.
    @Test
    public void emptyNoteGoesWhenMessagesShow() {
        final DetailsActivity chat = openChat(openProfileOfTheAuthorOf("Who is going to the design session"));
        assertTrue(shows(chat.getWindow().getDecorView(), "Sure, see you at the cafe."));
        assertFalse(shows(chat.getWindow().getDecorView(), chat.getString(R.string.empty)));
    }

    // In a long chat only the newest page shows; a pull brings the older messages.
    @Test
    public void pullBringsOlderMessages() throws Exception {
        logIn("anna@example.org", "anna-secret");
        final String anna = server.store().profileOf("anna@example.org").path("badges").get(0).path("id").asText();
        final String carla = server.store().profileOf("tw-40001").path("badges").get(0).path("id").asText();
        for (int i = 0; i < 20; i++) {
            social().chatSend(anna, carla, "Note " + i).toBlocking().single();
        }
        final DetailsActivity chat = openChat(openProfileOfTheAuthorOf("Who is going to the design session"));
        final ListView list = ((StickyListHeadersListView) chat.findViewById(R.id.listView)).getWrappedList();
        assertEquals(20, list.getCount());
        NotesBookmarksTest.pullToRefresh((SwipeRefreshLayout) chat.findViewById(R.id.swipe_layout));
        row(list, "Hi Carla, lunch after the keynote?");
    }

    private static DetailsActivity openChat(DetailsActivity profile) {
        return open(profile, profile.findViewById(R.id.message_button));
    }

    private static void send(DetailsActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.messageEditText)).setText(message);
        chat.findViewById(R.id.sendButton).performClick();
        idle(2000);
    }

    // On his own profile the user opens his conversations and goes on into one.
    @Test
    public void seesOwnConversationsAndOpensOne() {
        final DetailsActivity profile = openProfileOfTheAuthorOf("Coffee is on the first floor");
        assertEquals("Messages", text(profile.findViewById(R.id.message_button)));
        final DetailsActivity conversations = openChat(profile);

        final ListView list = (ListView) conversations.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        final View carla = row(list, "Carla Mendes");
        assertTrue(shows(carla, "Sure, see you at the cafe."));
        final DetailsActivity chat = open(conversations, carla);
        assertEquals("Carla Mendes", title(chat));
        assertTrue(shows(chat.getWindow().getDecorView(), "Hi Carla, lunch after the keynote?"));
    }

    // Ben turned private messages off, so Anna's message to him is refused, and
    // Ben himself can't write while his own setting is off.
    @Test
    public void refusesMessagesWhenMessagingIsTurnedOff() {
        writeFromTheProfileOfIsRefused("The main stage is set", "anna@example.org", "anna-secret",
                R.string.recepient_disabled_messaging);
    }

    @Test
    public void refusesToWriteWithOwnMessagingTurnedOff() {
        writeFromTheProfileOfIsRefused("Coffee is on the first floor", "ben@example.org", "ben-secret",
                R.string.messaging_disabled_error_message);
    }

    /**
     * The user writes from the chat opened on the profile of the post's author; the message is
     * refused with the given error and not shown.
     */
    private void writeFromTheProfileOfIsRefused(String post, String email, String password, int error) {
        final DetailsActivity chat = openChat(openProfileOfTheAuthorOf(post, email, password));
        send(chat, "Are you there?");
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(error)));
        assertFalse(shows(chat.getWindow().getDecorView(), "Are you there?"));
    }
}
