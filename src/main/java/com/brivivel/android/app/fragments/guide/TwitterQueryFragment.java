/*
 * Shows tweets for one query inside a pager page and lets the user start a new tweet about it.
 * onCreate builds a Twitter client from app credentials and reads the query. onViewCreated wires a
 * reactive pipeline: the initial load and each pull-to-refresh run search on an I/O scheduler, the
 * latest result is combined with the parent pager's filter text, and the filtered list is swapped
 * into the adapter. Tapping a row opens the tweet's details. The new-tweet menu item checks for a
 * profile, then for a connected Twitter account, and goes through login or a connect dialog before
 * opening the compose screen with the query prefilled.
 */
package com.brivivel.android.app.fragments.guide;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.brivivel.android.app.adapters.guide.TwitterAdapter;
import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterQueryFragment extends BaseQueryFragment
        implements OnLoginCompleteListener, Injectable {

    /**
     * Client used only for reading, by the searches and user timelines in search().
     */
    private Twitter mTwitter;
    private String mQuery;
    private boolean mComposeNewTweet;
    /**
     * Posting goes through this social network manager, separate from mTwitter; its Twitter
     * connection state decides whether compose opens directly.
     */
    SocialNetworkManager socialManager;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    FlowUtils mFlowUtils;
    @Inject
    AppMetadataHelper mAppMetadataHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call Android never invokes onCreateOptionsMenu, so the new-tweet item would
        // not appear.
        setHasOptionsMenu(true);

        // The client authenticates with app-wide consumer and access credentials from string
        // resources, so reading tweets needs no user login.
        ConfigurationBuilder cb = new ConfigurationBuilder()
                .setOAuthConsumerKey(getString(R.string.twitter_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_secret));
        mTwitter = new TwitterFactory(cb.build()).getInstance();
        AccessToken token =
                new AccessToken(
                        getString(R.string.twitter_access_token),
                        getString(R.string.twitter_access_secret)
                );
        mTwitter.setOAuthAccessToken(token);

        // Precondition: the fragment must have arguments. The query read here drives every search
        // and prefixes new tweets, and search calls startsWith on it, so it must not be null.
        mQuery = getArguments().getString("BaseQueryFragment.PARAM_ARG");
        socialManager = SocialManagerUtils.initializeSocialManager(this);
        // When this listener's onLoginSuccess fires, the compose screen opens with the query plus
        // a trailing space, unless the fragment no longer has an activity.
        socialManager.setOnInitializationCompleteListener(new OnListenerAdapter() {
            @Override
            public void onLoginSuccess(int networkId) {
                if (getBaseActivity() != null) {
                    getBaseActivity().switchContent(
                            NewTweetFragment.newInstance(mQuery + " ")
                    );
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_twitter_query;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress state stays until the first filtered list or an error arrives.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        // The adapter starts empty; each emission replaces its whole contents through swap.
        final TwitterAdapter adapter = new TwitterAdapter(getActivity(), new ArrayList<Status>());
        listView.setAdapter(adapter);

        // combineLatest emits only once both sides have a value: a search result and the parent
        // pager's filter text. The concat starts with one null to trigger the first load, then
        // emits again on each pull-to-refresh. switchMap drops a search still running when a newer
        // trigger arrives. A change to the filter alone re-filters the last result without a new
        // request.
        Subscription sub = Observable.combineLatest(
                Observable.concat(
                        Observable.just((Void) null),
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(final Subscriber<? super Object> subscriber) {
                                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        // reload all data
                                        getBaseActivity().getHoustonProvider().refresh();

                                        // Each refresh gesture emits one trigger; this subscriber
                                        // is never completed, so refreshes keep working for as
                                        // long as the subscription lives.
                                        subscriber.onNext(null);
                                    }
                                });
                            }
                        })
                ).switchMap(new Func1<Object, Observable<List<Status>>>() {
                    @Override
                    public Observable<List<Status>> call(Object ignored) {
                        // A failed search shows the error view and emits nothing, so the stream
                        // stays alive for later refreshes.
                        return search(mQuery, null)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
                                        swipeRefreshLayout.setRefreshing(false);
                                        Timber.e(throwable, "twitter search");
                                    }
                                })
                                .onErrorResumeNext(Observable.<List<Status>>empty());
                    }
                }),
                ((PagerFragment) getParentFragment()).searchObs,
                new Func2<List<Status>, String, Observable<List<Status>>>() {
                    // The combiner returns an Observable rather than a list, and the flatMap with
                    // identity below flattens it into the list itself.
                    @Override
                    public Observable<List<Status>> call(List<Status> statuses, final String s) {
                        return Observable.from(statuses)
                                .filter(new Func1<Status, Boolean>() {
                                    @Override
                                    public Boolean call(Status status) {
                                        // Case-insensitive substring match; an empty or null
                                        // filter keeps every tweet. Example: filter "Rain" keeps
                                        // "heavy RAIN today" and drops "sunny".
                                        return TextUtils.isEmpty(s) ||
                                                status.getText().toLowerCase().contains(s.toLowerCase());
                                    }
                                })
                                .toList();
                    }
                }
        )
        .flatMap(UtilityFunctions.<Observable<List<Status>>>identity())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<twitter4j.Status>>() {
            @Override
            public void call(List<twitter4j.Status> statuses) {
                // Shows content even for an empty list, and stops any refresh spinner started by a
                // pull-to-refresh.
                progressLayout.switchState(ProgressLayout.State.CONTENT);
                swipeRefreshLayout.setRefreshing(false);
                adapter.swap(statuses);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any other failure shows the no-connection message and ends the stream.
                progressLayout.switchState(ProgressLayout.State.ERROR, getString(R.string.no_internet_connection));
                Timber.e(throwable, "twitter search");
            }
        });

        bindSubscription(sub);
    }

    public Observable<List<Status>> search(final String text,
                                           final Long sinceID) {
        return RxUtils.async(
                new Func0<List<Status>>() {
                    @Override
                    public List<Status> call () {
                        try {
                            if (text.startsWith("@")) {
                                String user = text.substring(1);
                                Paging paging = new Paging();
                                paging.setCount(50);
                                if (sinceID != null) {
                                    paging.setSinceId(sinceID);
                                }
                                return mTwitter.getUserTimeline(user, paging);
                            } else {
                                Query query = new Query(text);
                                query.setCount(50);
                                if (sinceID != null) {
                                    query.setSinceId(sinceID);
                                }
                                return mTwitter.search(query).getTweets();
                            }
                        } catch (Exception e) {
                            // Checked Twitter exceptions are rethrown unchecked because Func0.call
                            // cannot declare them.
                            throw new RuntimeException(e);
                        }
                    }
                },
                Schedulers.io()
        );
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are twitter4j Status objects supplied through swap. The details screen
        // receives the feature-name argument and the tweet id as a string.
        Status tweet = (Status) parent.getAdapter().getItem(position);

        getBaseActivity().switchContent(
                TweetDetailsFragment.newInstance(getArguments().getString("BaseQueryFragment.PARAM_FEATURE_NAME"),
                        String.valueOf(tweet.getId())));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the only id onOptionsItemSelected handles itself; other ids go to the
        // superclass.
        MenuItem item = menu.add(0, 1, 0, getString(R.string.new_tweet));
        item.setIcon(R.drawable.ic_action_new_tweet);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case 1:
                onNewTweenClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Chooses the path to the compose screen. Without a profile the user goes to login; with a
     * profile but no connected Twitter account, the connect dialog opens; otherwise compose opens
     * directly. Each value profileIsSet emits runs this choice again.
     */
    private void onNewTweenClicked() {
        // single, non-social apps need no profile; otherwise a profile must be present
        Observable<Boolean> profileIsSet;
        if (mAppMetadataHelper.isSingle() && !mAppMetadataHelper.isSocial()) {
            profileIsSet = Observable.just(true);
        } else {
            // A null profile and an error in the updates both count as not set, so failures fall
            // back to the login flow.
            profileIsSet = mReactiveDataFacade.getProfileUpdates()
                    .map(new Func1<Profile, Boolean>() {
                        @Override
                        public Boolean call(Profile profile) {
                            return profile != null;
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, Boolean>() {
                        @Override
                        public Boolean call(Throwable e) {
                            return false;
                        }
                    });
        }

        bindSubscription(profileIsSet
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isLoggedIn) {
                                if (!isLoggedIn) {
                                    login();
                                } else {
                                    if (socialManager.getTwitterSocialNetwork().isConnected()) {
                                        // Example: query "#android" prefills the new tweet with
                                        // "#android ".
                                        getBaseActivity().switchContent(
                                                NewTweetFragment.newInstance(mQuery + " ")
                                        );
                                    } else {
                                        connectTwitter();
                                    }
                                }
                            }
                        }
                )
        );

    }

    private void connectTwitter() {
        // The fragment registers itself before login is requested, so a successful login reaches
        // onLoginSuccess and opens compose; cancel only dismisses the dialog.
        socialManager.getTwitterSocialNetwork().setOnLoginCompleteListener(TwitterQueryFragment.this);
        new AlertDialog.Builder(getBaseActivity())
                .setTitle(R.string.connect_twitter)
                .setMessage(R.string.please_connect_twitter_to_post_tweets)
                .setPositiveButton(R.string.connect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        socialManager.getTwitterSocialNetwork().requestLogin();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void login() {
        // The action passed to loginedAction repeats the connected-account check through a newly
        // initialized social manager, then opens compose or the connect dialog.
        addSubscription(mFlowUtils.loginedAction(new Action0() {
            @Override
            public void call() {
                if (SocialManagerUtils.initializeSocialManager(TwitterQueryFragment.this).getTwitterSocialNetwork().isConnected()) {
                    getBaseActivity().switchContent(
                            NewTweetFragment.newInstance(mQuery + " ")
                    );
                } else {
                    connectTwitter();
                }
            }
        }, getBaseActivity()));
    }

    @Override
    public void onQuerySelected(KeenHelper keenHelper, String objId) {
        keenHelper.reportObjectDetails(
                objId,
                getArguments().getString("BaseQueryFragment.PARAM_TYPE"),
                getArguments().getString("BaseQueryFragment.PARAM_ID"));
    }

    /**
     * No action is taken on login errors.
     */
    public void onError(int networkId, String message, String event, Object details) {
    }

    @Override
    public void onLoginSuccess(int networkId) {
        // The null check skips navigation when the fragment has no activity at callback time.
        if (getBaseActivity() != null) {
            getBaseActivity().switchContent(
                    NewTweetFragment.newInstance(mQuery + " ")
            );
        }

    }
}
