package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Shows one tweet of a Twitter feed: its author, text and time. The tweet is fetched by id with
 * the app's own Twitter credentials, like the feed itself.
 */
public class TweetDetailsFragment extends BaseAppFragment {

    private static final String PARAM_FEATURE_NAME = "TweetDetailsFragment.PARAM_FEATURE_NAME";
    private static final String PARAM_TWEET_ID = "TweetDetailsFragment.PARAM_TWEET_ID";

    ProgressLayout progressLayout;
    ImageView avatarImageView;
    TextView nameTextView;
    TextView screenNameTextView;
    TextView tweetTextView;
    TextView timeTextView;

    private Twitter mTwitter;

    /**
     * featureName becomes the screen title; tweetId is the tweet's numeric id as a string.
     */
    public static TweetDetailsFragment newInstance(String featureName, String tweetId) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_NAME, featureName);
        args.putString(PARAM_TWEET_ID, tweetId);

        TweetDetailsFragment fragment = new TweetDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tweet_details;
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(PARAM_FEATURE_NAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ConfigurationBuilder cb = new ConfigurationBuilder()
                .setOAuthConsumerKey(getString(R.string.twitter_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_secret));
        mTwitter = new TwitterFactory(cb.build()).getInstance();
        mTwitter.setOAuthAccessToken(new AccessToken(
                getString(R.string.twitter_access_token),
                getString(R.string.twitter_access_secret)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        final long tweetId = Long.parseLong(getArguments().getString(PARAM_TWEET_ID));
        addOnDestroyViewSubscription(RxUtils.async(() -> {
                    try {
                        return mTwitter.showStatus(tweetId);
                    } catch (Exception e) {
                        // Func0.call cannot throw checked exceptions, so Twitter failures are
                        // rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                }, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindTweet, error -> {
                    progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
                    Timber.e(error, "tweet loading error");
                }));
    }

    private void bindTweet(Status tweet) {
        Utils.loadAvatarOrDefault(getActivity(), tweet.getUser().getProfileImageURL(), avatarImageView);
        nameTextView.setText(tweet.getUser().getName());
        screenNameTextView.setText("@" + tweet.getUser().getScreenName());
        tweetTextView.setText(tweet.getText());
        timeTextView.setText(DateUtils.formatDateTime(getActivity(), tweet.getCreatedAt().getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        progressLayout.switchState(ProgressLayout.State.CONTENT);
    }
}
