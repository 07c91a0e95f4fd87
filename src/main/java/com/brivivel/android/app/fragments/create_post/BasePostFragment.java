/*
 * Composes post text with attendee mentions inside an edit text that shows how many of 140
 * characters are left. A mention starts either from `startMention`, which types '@', or from
 * placing the cursor inside an existing mention span; both open `MentionsFragment` with this
 * fragment as target. The picker's answer comes back through `onActivityResult` and is parked in
 * `mUpdateBundle`. When the view is created again, a runnable posted in `onViewCreated` splices
 * that answer into the text, then installs the selection and text listeners.
 * `mIsOpeningMentionsFragment` blocks a second picker from opening while one is on its way and
 * keeps the keyboard up during the switch.
 */
package com.brivivel.android.app.fragments.create_post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.widget.BrivivelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import java.util.List;

import javax.inject.Inject;

import rx.android.widget.OnTextChangeEvent;
import rx.android.widget.WidgetObservable;
import rx.functions.Action1;

/**
 * Base fragment for composing a post, with support for attendee mentions.
 */
public class BasePostFragment extends BaseAppFragment implements Injectable {

    /**
     * Keys of the pending-result bundle; they live only between `onActivityResult` and the
     * runnable posted in `onViewCreated`.
     */
    private static final String KEY_UPDATE_BUNDLE_ATTENDEE_ID = "UpdateBundle.KEY_UPDATE_BUNDLE_ATTENDEE_ID";
    private static final String KEY_UPDATE_BUNDLE_TEXT = "UpdateBundle.KEY_UPDATE_BUNDLE_TEXT";
    private static final String KEY_UPDATE_BUNDLE_IS_MENTION = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_MENTION";
    private static final String KEY_UPDATE_BUNDLE_IS_EDITED = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_EDITED";

    /**
     * Request code given to the picker through `setTargetFragment`; `onActivityResult` acts only
     * on this code together with `RESULT_OK`.
     */
    private static final int REQUEST_ADD_MENTION = 1;

    ImageView photoImageView;
    BrivivelEditText messageEditText;
    TextView charsLeftTextView;

    List<CheckBox> socialCheckboxes;

    ProgressLayout progressLayout;

    /**
     * Read from the arguments in `onCreate` and may be null; subclasses switch between photo and
     * text-only behaviour on it.
     */
    protected Uri photoUri;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;


    /**
     * Drives the send menu item's visibility in `onPrepareOptionsMenu`; a subclass clears it once
     * sending starts.
     */
    protected boolean canSend = true;

    /**
     * Non-null only while a picker result is waiting to be applied; the posted runnable clears it
     * after applying it once.
     */
    private Bundle mUpdateBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This argument key is the same literal that `EditMessageFragment.newInstance` writes, and
        // the arguments bundle must be set.
        photoUri = getArguments().getParcelable("SendMessageFragment.PARAM_PHOTO_URI");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared on every new view, so selection taps can open the picker again after returning
        // from it.
        mIsOpeningMentionsFragment = false;

        // observe text length
        addOnDestroyViewSubscription(WidgetObservable.text(messageEditText, true).subscribe(new Action1<OnTextChangeEvent>() {
            @Override
            public void call(OnTextChangeEvent onTextChangeEvent) {
                // Left count is 140 minus the text length, e.g. 25 characters gives 115 and 150
                // characters gives -10; the same count selects the plural form and fills the
                // number.
                final int count = 140 - onTextChangeEvent.text().length();
                String text = getResources().getQuantityString(R.plurals.d_symbols_left, count, count);
                charsLeftTextView.setText(text);
            }
        }));

        final MentionsHelper helper = new MentionsHelper(getActivity());

        // Posting defers this until after the current callbacks, so a subclass that sets the text
        // after `super.onViewCreated` returns has already done so when the pending result is
        // applied.
        messageEditText.post(new Runnable() {
            @Override
            public void run() {
                if (mUpdateBundle != null) {
                    String text = mUpdateBundle.getString(KEY_UPDATE_BUNDLE_TEXT);
                    String attendeeId = mUpdateBundle.getString(KEY_UPDATE_BUNDLE_ATTENDEE_ID);
                    boolean isAttendee = mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_MENTION);
                    boolean isEdited = mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_EDITED);

                    Editable editable = messageEditText.getText();

                    // When an existing mention was edited, its span is found by the cursor lying
                    // anywhere from its start to its end inclusive. For example, a mention at 4–10
                    // with the cursor at 10 matches, and characters 4–10 are removed. If several
                    // spans match, the last one wins. If none matches, `delete(0, 0)` removes
                    // nothing.
                    if (isEdited) {
                        Object spans[] = editable.getSpans(0, editable.length(), Object.class);
                        int spanStart = 0;
                        int spanFinish = 0;
                        int selectionEnd = messageEditText.getSelectionEnd();

                        for (Object span : spans) {
                            if (span instanceof ImageSpan || span instanceof MentionsHelper.AttendeeSpan) {
                                int start = editable.getSpanStart(span);
                                int end = editable.getSpanEnd(span);

                                if (selectionEnd < end + 1
                                        && selectionEnd > start - 1) {
                                    spanStart = start;
                                    spanFinish = end;
                                    editable.removeSpan(span);
                                }
                            }
                        }

                        editable.delete(spanStart, spanFinish);

                    } else {
                        // For a new mention, the single character before the cursor is the '@'
                        // typed by `startMention`, and it is removed here.
                        editable.delete(messageEditText.getSelectionEnd() - 1, messageEditText.getSelectionEnd());
                    }

                    // Plain text goes in as typed; an attendee is inserted as the spanned text
                    // built by `MentionsHelper`.
                    if (!isAttendee) {
                        editable.insert(messageEditText.getSelectionEnd(), text);
                    } else {
                        final CharSequence spannable = helper.mentionForAttendee(
                                attendeeId,
                                text);

                        editable.insert(messageEditText.getSelectionEnd(), spannable);
                        // When an edited mention sits before other text, the cursor jumps to the
                        // end and no space is added; otherwise a space follows the new mention.
                        if (isEdited && messageEditText.getSelectionEnd() != messageEditText.getText().length()) {
                            messageEditText.setSelection(editable.length());
                        } else {
                            editable.insert(messageEditText.getSelectionEnd(), " ");
                        }
                    }

                    // Cleared so that a later view re-creation does not insert the same result
                    // twice.
                    mUpdateBundle = null;
                }

                // A cursor landing on or inside an attendee span opens the picker prefilled with
                // that span's text. The flag set before switching stops further selection events
                // from opening another picker, and the loop ends at the first match.
                messageEditText.setOnSelectionChangedListener(new BrivivelEditText.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int selStart, int selEnd) {
                        if (mIsOpeningMentionsFragment)
                            return;

                        Editable editable = messageEditText.getText();
                        MentionsHelper.AttendeeSpan[] attendeeSpans = editable.getSpans(0,
                                editable.length(),
                                MentionsHelper.AttendeeSpan.class);

                        int clickedPosition = messageEditText.getSelectionEnd();

                        for (MentionsHelper.AttendeeSpan attendeeSpan : attendeeSpans) {
                            final int start = editable.getSpanStart(attendeeSpan);
                            final int end = editable.getSpanEnd(attendeeSpan);

                            if (clickedPosition < end + 1
                                    && clickedPosition > start - 1) {
                                mIsOpeningMentionsFragment = true;
                                MentionsFragment fragment = MentionsFragment.newInstance(
                                        getTitle(getActivity()),
                                        editable.subSequence(start, end).toString());

                                fragment.setTargetFragment(
                                        BasePostFragment.this,
                                        REQUEST_ADD_MENTION);
                                getBaseActivity().switchInnerFragment(fragment);

                                return;
                            }
                        }
                    }
                });

                // Each attendee span is replaced by a fresh one over the same range with
                // exclusive-exclusive flags, so text typed at either edge stays outside the
                // mention.
                messageEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        MentionsHelper.AttendeeSpan[] attendeeSpans = editable.getSpans(
                                0,
                                editable.length(),
                                MentionsHelper.AttendeeSpan.class);
                        for (MentionsHelper.AttendeeSpan attendeeSpan : attendeeSpans) {
                            int start = editable.getSpanStart(attendeeSpan);
                            int end = editable.getSpanEnd(attendeeSpan);
                            editable.removeSpan(attendeeSpan);
                            editable.setSpan(
                                    new MentionsHelper.AttendeeSpan(),
                                    start, end, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected boolean shouldHideKeyboard() {
        // While the picker is being opened, the keyboard is left up.
        return !mIsOpeningMentionsFragment;
    }

    /**
     * Set when the picker is opened and cleared in `onViewCreated`.
     */
    boolean mIsOpeningMentionsFragment = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras are stored rather than applied here; the posted runnable in `onViewCreated`
        // splices them into the text, and a missing attendee flag counts as plain text.
        if (requestCode == REQUEST_ADD_MENTION && resultCode == Activity.RESULT_OK) {
            String text = data.getStringExtra("MentionsFragment.RESULT_TEXT");
            boolean isAttendee = data.getBooleanExtra("MentionsFragment.RESULT_IS_ATTENEE", false);
            boolean isEdited = data.getBooleanExtra("MentionsFragment.RESULT_IS_EDITED", false);
            String attendeeId = data.getStringExtra("MentionsFragment.RESULT_ATTENDEE_ID");

            mUpdateBundle = new Bundle();
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_TEXT, text);
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_ATTENDEE_ID, attendeeId);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_MENTION, isAttendee);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_EDITED, isEdited);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Once `canSend` is false, the send item is hidden the next time the menu is prepared.
        menu.findItem(R.id.send_send_send).setVisible(canSend);
    }

    // types a separating space if needed, then '@', and opens the attendee picker for the mention
    protected void startMention() {

        // The key events are sent as down/up pairs so the edit text inserts the characters as
        // typing would. A space is added only when the cursor is past position 0 and the character
        // before it is not a space, so the '@' starts a new word. The '@' is later deleted by the
        // posted runnable and replaced with the chosen mention.
        int selectionStart = messageEditText.getSelectionStart();

        if (selectionStart > 0) {
            Editable editable = messageEditText.getText();
            if (editable.charAt(selectionStart - 1) != ' ') {
                messageEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0));
                messageEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE, 0));
            }
        }

        messageEditText.dispatchKeyEvent(
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_AT, 0));
        messageEditText.dispatchKeyEvent(
                new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_AT, 0));

        // Set before the switch so that the selection listener and `shouldHideKeyboard` treat the
        // coming transition as a picker launch.
        mIsOpeningMentionsFragment = true;
        MentionsFragment fragment = MentionsFragment.newInstance(getTitle(getActivity()));
        fragment.setTargetFragment(this, REQUEST_ADD_MENTION);
        getBaseActivity().switchInnerFragment(fragment);
    }


}
