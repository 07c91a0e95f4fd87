/*
 * Shows the screen for composing a text post, or a photo post when a photo Uri is passed in. Once
 * the view exists, a social-settings stream appends default hashtags to the message a single time
 * and shows or hides the Twitter, Facebook and LinkedIn checkboxes. Checking a box starts a login
 * to that network and keeps it checked only if the login succeeds. The send menu item collects the
 * text, mentions and checked networks and hands them to LocalTimelineManager, then closes the
 * screen. Checkbox indexes 0, 1 and 2 must match Twitter, Facebook and LinkedIn in the visibility
 * code, sendMessage and getSocialNetworkByIndex alike.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Toast;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SendMessageFragment extends BasePostFragment {

    @Inject
    LocalTimelineManager mLocalTimelineManager;

    @Inject
    ObjectMapper mObjectMapper;

    @Inject
    FlowUtils mFlowUtils;

    @Inject
    SocialProvider mSocialProvider;

    /**
     * Holds the delayed keyboard request so onPause can cancel it.
     */
    private Handler mHandler = new Handler();

    private SocialNetworkManager mSocialNetworkManager;

    /**
     * Kept on the fragment so later emissions of the settings stream do not append the hashtags
     * again.
     */
    private boolean mHashTagsAdded = false;

    /**
     * A null photoUri yields a text-only message screen; the same argument key is read back in
     * onCreate.
     */
    public static SendMessageFragment newInstance(Uri photoUri) {
        Bundle args = new Bundle();
        args.putParcelable("SendMessageFragment.PARAM_PHOTO_URI", photoUri);
        SendMessageFragment sendMessageFragment = new SendMessageFragment();
        sendMessageFragment.setArguments(args);
        return sendMessageFragment;
    }

    @Override
    public String getTitle(Context context) {
        return photoUri != null ? context.getString(R.string.photo) : context.getString(R.string.message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The Uri is read before setupTitle, because getTitle picks the photo or message title
        // from it.
        photoUri = getArguments().getParcelable("SendMessageFragment.PARAM_PHOTO_URI");
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_send_message, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(mReactiveDataFacade.getSocialSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(RxUtils.notNull)
                .subscribe(socialSettings -> {
                    if (!mHashTagsAdded) {
                        List<String> hashTags = socialSettings.hashtags;
                        StringBuilder builder = new StringBuilder();
                        for (String hashTag : hashTags) {
                            if (!TextUtils.isEmpty(hashTag)) {
                                // A tag that already starts with '#' gets only a space, and any
                                // other tag gets " #". For example, tags "news", "#promo" and ""
                                // build " #news #promo", with the empty one skipped.
                                builder.append(hashTag.startsWith("#") ? ' ' : " #");
                                builder.append(hashTag);
                            }
                        }

                        messageEditText.append(builder.toString());
                        // The cursor goes back to the start, so the user types ahead of the
                        // appended tags.
                        messageEditText.setSelection(0);
                        mHashTagsAdded = true;
                    }

                    socialCheckboxes.get(0).setVisibility(socialSettings.twitterSharing ? View.VISIBLE : View.GONE);
                    socialCheckboxes.get(1).setVisibility(socialSettings.facebookSharing ? View.VISIBLE : View.GONE);
                    socialCheckboxes.get(2).setVisibility(socialSettings.linkedinSharing ? View.VISIBLE : View.GONE);
                })
        );

        // This manager must exist before any checkbox is checked or a message is sent, since
        // getSocialNetworkByIndex reads it.
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        if (photoUri == null) {
            // When there is no photo, hiding the image view is posted to the view's queue instead
            // of done at once.
            photoImageView.post(() -> {
                photoImageView.setVisibility(View.GONE);
            });
        } else {
            photoImageView.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(photoUri).fit()
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(photoImageView);
        }

        // for show Soft Keyboard
        mHandler.postDelayed(() -> {
            messageEditText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(messageEditText, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null token removes every pending callback on this handler, including the keyboard
        // runnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc = true;
        switch (item.getItemId()) {
            case R.id.send_send_send:
                sendMessage();
                break;
            default:
                // Only the send item is handled here and returns true; any other item takes the
                // parent's answer.
                rc = super.onOptionsItemSelected(item);
        }
        return rc;
    }

    public void sendMessage() {
        // With no network, only an alert is shown and nothing is queued.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
        } else {
            // The send logic is handed to loginedAction together with the activity, and its
            // subscription ends with the view.
            addOnDestroyViewSubscription(mFlowUtils.loginedAction(() -> {
                Editable editable = messageEditText.getText();
                String message = editable.toString().trim();

                // The text is trimmed, so whitespace alone counts as empty. A photo with an empty
                // caption is still allowed.
                if (photoUri == null && TextUtils.isEmpty(message)) {
                    Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
                } else if (canSend) {
                    // Cleared before the post is created, so a repeated tap cannot queue the same
                    // post twice.
                    canSend = false;
                    List setSet = MentionsHelper.findMentions(editable);
                    List profileMetaDatas = new ArrayList<>(setSet);

                    List<SocialNetwork> sn = new ArrayList<>();
                    // Each checked box is mapped to its network by position, so the list follows
                    // checkbox order.
                    for (int i = 0; i < socialCheckboxes.size(); i++) {
                        if (socialCheckboxes.get(i).isChecked()) {
                            sn.add(getSocialNetworkByIndex(i));
                        }
                    }
                    if (photoUri == null) {
                        mLocalTimelineManager.createPost(message, profileMetaDatas, sn);
                    } else {
                        Uri photo = photoUri;
                        mLocalTimelineManager.createPhoto(message, photo, profileMetaDatas, sn);
                    }
                    // The screen closes right after handing the post to LocalTimelineManager, and
                    // the options menu is then rebuilt.
                    closeFragment();
                    getBaseActivity().supportInvalidateOptionsMenu();

                    InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the edit text's window token.
                    inputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
                }
            }, getBaseActivity()));
        }
    }

    protected void socialButtonChanged(CheckBox checkBox, boolean checked) {
        // Only checking starts a login; unchecking a box needs no further step.
        if (checked) {
            // An index other than 0, 1 or 2 makes getSocialNetworkByIndex return null.
            final SocialNetwork socialNetwork = getSocialNetworkByIndex(socialCheckboxes.indexOf(checkBox));

            progressLayout.switchState(ProgressLayout.State.PROGRESS);

            // The box stays unchecked while the login runs; the unchecked callback this fires does
            // nothing, because only checked=true acts.
            checkBox.setChecked(false);
            addOnDestroyViewSubscription(SocialManagerUtils.loginObservable(socialNetwork)
                .finallyDo(() -> {
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    if (photoUri == null) {
                        photoImageView.setVisibility(View.GONE);
                    }
                })
                .subscribe(oAuthToken -> {
                    // The box is checked again only once the login yields a token.
                    checkBox.setChecked(true);

                    // This check routine is tied to the fragment through addOnDestroySubscription,
                    // not to the view like the login itself.
                    addOnDestroySubscription(SocialManagerUtils.startSNcheckRoutine(getActivity(),
                            socialNetwork,
                            mReactiveDataFacade,
                            mSocialProvider,
                            mObjectMapper)
                    );
                }, throwable -> {
                    // On failure the box stays unchecked, and the user sees a short toast.
                    Toast.makeText(getActivity(), R.string.can_not_connect_to_sn, Toast.LENGTH_SHORT).show();
                    Timber.e(throwable, "Can not connect to social network");
                })
            );
        }
    }

    private SocialNetwork getSocialNetworkByIndex(int index) {
        SocialNetwork socialNetwork = null;
        // The index follows the checkbox order; any index outside 0 to 2 leaves the result null.
        switch (index) {
            case 0:
                socialNetwork = mSocialNetworkManager.getTwitterSocialNetwork();
                break;
            case 1:
                socialNetwork = mSocialNetworkManager.getFacebookSocialNetwork();
                break;
            case 2:
                socialNetwork = mSocialNetworkManager.getLinkedInSocialNetwork();
                break;
        }
        return socialNetwork;
    }
}
