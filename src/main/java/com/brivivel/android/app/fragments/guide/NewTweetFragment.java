package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.pro_show.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.android.widget.WidgetObservable;

/**
 * Writes a tweet and posts it through the connected Twitter account. It is opened only once that
 * account is connected (see TwitterQueryFragment).
 */
public class NewTweetFragment extends BaseAppFragment {

    private static final String PARAM_INITIAL_TEXT = "NewTweetFragment.PARAM_INITIAL_TEXT";

    /**
     * The layout's maxLength holds the text to this many characters.
     */
    private static final int MAX_TWEET_LENGTH = 140;

    /**
     * Menu item id of the send action.
     */
    private static final int MENU_SEND = 1;

    EditText tweetTextView;
    TextView charsLeftView;

    private SocialNetworkManager mSocialManager;
    private boolean mSending;

    /**
     * initialText prefills the tweet, for example the feed's query followed by a space.
     */
    public static NewTweetFragment newInstance(String initialText) {
        Bundle args = new Bundle();
        args.putString(PARAM_INITIAL_TEXT, initialText);

        NewTweetFragment fragment = new NewTweetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_tweet;
    }

    @Override
    protected boolean shouldHideKeyboard() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_tweet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mSocialManager = SocialManagerUtils.initializeSocialManager(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On recreation the EditText restores what was typed, so the initial text is set only once.
        if (savedInstanceState == null) {
            String initialText = getArguments().getString(PARAM_INITIAL_TEXT, "");
            tweetTextView.setText(initialText);
            tweetTextView.setSelection(tweetTextView.getText().length());
        }

        addOnDestroyViewSubscription(WidgetObservable.text(tweetTextView, true)
                .subscribe(event -> charsLeftView.setText(
                        String.valueOf(MAX_TWEET_LENGTH - event.text().length()))));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem item = menu.add(0, MENU_SEND, 0, R.string.send);
        item.setIcon(R.drawable.ic_action_new_tweet);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // No second post while one is on its way.
        menu.findItem(MENU_SEND).setEnabled(!mSending);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SEND) {
            sendTweet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty tweet is not sent. On success the screen closes; on failure it stays with the text.
     */
    private void sendTweet() {
        String text = tweetTextView.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getActivity(), R.string.message_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        setSending(true);
        addOnDestroySubscription(SocialManagerUtils.sendMessageObservable(mSocialManager.getTwitterSocialNetwork(), text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkId -> {
                    setSending(false);
                    closeFragment();
                }, error -> {
                    setSending(false);
                    Utils.userError(getActivity(), error, getString(R.string.cant_send_message_error), "tweet sending error");
                }));
    }

    private void setSending(boolean sending) {
        mSending = sending;
        getBaseActivity().supportInvalidateOptionsMenu();
    }
}
