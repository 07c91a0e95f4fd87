/*
 * Edits an existing post in the mention-aware composer it extends. `newInstance` packs the photo
 * URI, post id and revision, initial text and attachments into the arguments. `onCreate` rebuilds
 * the initial text with mention spans taken from the `Mention` attachments. `onViewCreated` shows
 * that text, hides the social checkboxes, shows or hides the photo, and opens the keyboard at the
 * end of the text. The send menu item calls `editMessage`, which checks the text, passes the edit
 * and the mentioned ids to `LocalTimelineManager`, and closes the fragment.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class EditMessageFragment extends BasePostFragment {

    /**
     * The photo key is written as a literal in `newInstance` because `BasePostFragment.onCreate`
     * reads the same literal.
     */
    private static final String PARAM_POST_ID = "SendMessageFragment.PARAM_POST_ID";
    private static final String PARAM_POST_REV = "SendMessageFragment.PARAM_POST_REV";
    private static final String PARAM_INITIAL_TEXT = "SendMessageFragment.PARAM_INITIAL_TEXT";
    private static final String PARAM_ATTACHMENTS = "SendMessageFragment.PARAM_ATTACHMENTS";

    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject LocalTimelineManager mLocalTimelineManager;
    @Inject SocialProvider mSocialProvider;

    private String mPostId;
    private String mPostRev;

    private CharSequence mInitialText;

    public static EditMessageFragment newInstance(
            Uri imagePhotoUri,
            String postId,
            String postRev,
            String initialText,
            List<Attachment> attachmentList) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SendMessageFragment.PARAM_PHOTO_URI", imagePhotoUri);
        bundle.putString(PARAM_POST_ID, postId);
        bundle.putString(PARAM_POST_REV, postRev);
        bundle.putString(PARAM_INITIAL_TEXT, initialText);

        // A null list is stored as an empty one, so `onCreate` always finds a list to filter.
        ArrayList<Attachment> arrayList = attachmentList != null
                ? new ArrayList<>(attachmentList)
                : new ArrayList<Attachment>();
        bundle.putParcelableArrayList(PARAM_ATTACHMENTS, arrayList);
        EditMessageFragment fragment = new EditMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle(Context context) {
        // With a photo the screen edits a caption; without one it edits a post.
        return photoUri != null
                ? context.getString(R.string.edit_caption)
                : context.getString(R.string.edit_post);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mPostId = getArguments().getString(PARAM_POST_ID);
        mPostRev = getArguments().getString(PARAM_POST_REV);

        String initialText = getArguments().getString(PARAM_INITIAL_TEXT);

        List<Attachment> attachmentList = getArguments().getParcelableArrayList(PARAM_ATTACHMENTS);

        // Keeps only the `Mention` attachments. Because the source is an in-memory list, blocking
        // on `single()` returns at once with all of them, possibly none.
        Observable<Mention> mentions = Observable.from(attachmentList)
                .ofType(Mention.class);

        List<Mention> mentionsList = mentions.toList()
                .toBlocking()
                .single();

        // Ensures one trailing separator, e.g. "Hi" becomes "Hi " while "Hi\n" stays unchanged, so
        // the caret can be placed after the last mention.
        initialText += (initialText.endsWith(" ") || initialText.endsWith("\n")) ? "" : " ";

        mInitialText = new MentionsHelper(getActivity()).buildEditableText(initialText, mentionsList);

        // The title comes from `getTitle`, which needs `photoUri`, already set by
        // `super.onCreate`.
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_send_message, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Skipped when there is saved state, so text the view restores on its own is not
        // overwritten.
        if (savedInstanceState == null) {
            messageEditText.setText(mInitialText);
        }

        // Sharing to social networks is not offered when editing, so all three checkboxes are
        // hidden.
        ButterKnife.apply(socialCheckboxes, Utils.visibilityAction(View.GONE));

        if(photoUri == null) {
            photoImageView.post(new Runnable() {
                @Override
                public void run() {
                    photoImageView.setVisibility(View.GONE);
                }
            });
        } else {
            photoImageView.setVisibility(View.VISIBLE);

            // The rounded corner radius is the round radius minus the border width. For example,
            // 10 px and 2 px give an inner radius of 8 px with a 2 px border.
            Picasso.with(getActivity())
                    .load(photoUri)
                    .placeholder(R.drawable.placeholder_event)
                    .fit()
                    .transform(new RoundedTransformation(
                            getActivity().getResources().getDimensionPixelSize(R.dimen.round_radius)
                           - getActivity().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                            getActivity().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(photoImageView);
        }

        messageEditText.post(new Runnable() {
            @Override
            public void run() {
                // This runnable is queued after the one posted in `super.onViewCreated`, so any
                // pending mention is applied first; then the caret goes to the end and the
                // keyboard is forced open.
                messageEditText.setSelection(messageEditText.getText().length());
                messageEditText.requestFocus();
                // force show soft keyboard
                ((InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here; every other item is passed to the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.send_send_send:
                editMessage();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    public void editMessage() {
        String text = messageEditText.getText().toString();

        // A text-only post needs non-whitespace text, while a photo post may have an empty
        // caption.
        if (photoUri == null && TextUtils.isEmpty(text.trim())) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // `canSend` turns false on the first send and is not reset here, so repeated taps send
        // once; the menu item is also hidden on the next menu preparation.
        if (canSend) {
            canSend = false;

            // The mention ids are collected from the spans in the live text, so mentions deleted
            // while editing are not sent.
            ArrayList idList = new ArrayList<>(MentionsHelper.findMentions(messageEditText.getText()));

            Toast.makeText(getActivity(), getString(R.string.sending), Toast.LENGTH_SHORT).show();
            mLocalTimelineManager.edit(
                    mPostId,
                    mPostRev,
                    text,
                    idList,
                    photoUri != null);

            // The fragment closes right after handing off the edit, without waiting for its
            // outcome; only the "sending" toast is shown.
            closeFragment();
        }
    }

}
