/*
 * Shows and sends chat messages between the user's badge and an opponent badge. onCreate reads the
 * ids and name from the arguments set by newInstance and builds a cached flag telling whether the
 * profile stream has messaging disabled. onViewCreated binds a ChatAdapter to conversation updates
 * from ReactiveDataFacade, and onResume polls every ten seconds to refresh the rows around the
 * visible range. Each changed message list cancels the chat notification and records a
 * ChatReadBriefcase locally and through SocialProvider. send checks the flag, posts through
 * SocialProvider and inserts the result into the adapter, with subscriptions tied to view
 * destruction or pause.
 */
package com.brivivel.android.app.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brivivel.android.app.adapters.ChatAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import timber.log.Timber;

public class ChatFragment extends BaseAppFragment implements Injectable {

    /**
     * Assigned by the view injector and nulled by its reset, so these views are usable only
     * between view creation and view destruction.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected StickyListHeadersListView listView;
    protected EditText messageEditText;
    protected View emptyView;

    @Inject
    KeenHelper mKeenHelper;
    @Inject
    protected ReactiveDataFacade mReactiveDataFacade;
    @Inject
    protected SocialProvider mSocialProvider;
    @Inject
    protected ObjectMapper mMapper;

    private static final String PARAM_BADGE_ID = "ChatFragment.PARAM_BADGE_ID";
    private static final String PARAM_MY_BADGE_ID = "ChatFragment.PARAM_MY_BADGE_ID";
    private static final String PARAM_NAME = "ChatFragment.PARAM_NAME";

    /**
     * Recreated in initializeViews for every new view; send, the pull-to-refresh handler, polling
     * and the clear menu item all read its current items.
     */
    ChatAdapter mAdapter;

    private String mOponentBadgeId;
    private String mMyBadgeId;
    private String mName;

    /**
     * Cached so that every send reuses one upstream subscription to profile updates and replays
     * the values already emitted instead of subscribing again.
     */
    private Observable<Boolean> mIsMessagingAllowedObservable;
    private NotificationManager mNotificationManager;

    public ChatFragment() {
    }

    /**
     * The ids and name travel only in the arguments bundle, because onCreate reads them from
     * getArguments; a bare constructor call would leave the arguments null.
     */
    public static ChatFragment newInstance(String badgeId, String myBadgeId, String name) {
        Bundle params = new Bundle();
        params.putString(PARAM_BADGE_ID, badgeId);
        params.putString(PARAM_MY_BADGE_ID, myBadgeId);
        params.putString(PARAM_NAME, name);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps its fields across configuration changes, so onCreate and the
        // flag observable run once while the views are recreated each time.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        mOponentBadgeId = getArguments().getString(PARAM_BADGE_ID);
        mMyBadgeId = getArguments().getString(PARAM_MY_BADGE_ID);
        mName = getArguments().getString(PARAM_NAME);
        // The three fields are assigned before this call, which receives this fragment, and
        // getTitle returns mName.
        getBaseActivity().setupTitle(this);

        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        mIsMessagingAllowedObservable =
                mReactiveDataFacade.getProfileUpdates()
                .map(new Func1<Profile, Boolean>() {
                    @Override
                    public Boolean call(Profile profile) {
                        // A null profile or settings map throws and the catch returns false; a
                        // missing key gives parseBoolean(null), also false. Only the string "true"
                        // in any case disables messaging: "TRUE" gives true, "yes" gives false.
                        try {
                            return Boolean.parseBoolean(profile.settings.get("disable_messaging"));
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .cache(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeViews(mMyBadgeId);
    }

    private void initializeViews(final String badgeId) {

        // Delivered on the main thread because both subscribers below touch the adapter and views.
        final Observable<List<Message>> conversationUpdates =
                mReactiveDataFacade.getConversationUpdates(mOponentBadgeId)
                .observeOn(AndroidSchedulers.mainThread());

        mAdapter = new ChatAdapter(getActivity(), badgeId);
        //noinspection ConstantConditions
        listView.getWrappedList().setStackFromBottom(true);
        listView.setAdapter(mAdapter);
        // The empty view is attached only while the adapter is empty; once items appear it is
        // detached and also hidden, since detaching it does not change its visibility.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mAdapter.getCount() == 0) {
                    listView.setEmptyView(emptyView);
                } else {
                    listView.setEmptyView(null);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });

        // distinctUntilChanged skips a list equal to the previous one, avoiding a redundant swap
        // and a repeated read marker for the same messages.
        addOnDestroyViewSubscription(conversationUpdates
            .distinctUntilChanged()
            .subscribe(new Action1<List<Message>>() {
                @Override
                public void call(List<Message> messages) {
                    mAdapter.swap(messages);
                    markRead(messages);
                }
            }));

        // This second subscription has no distinct filter, so the refresh spinner also stops when
        // a reload yields an unchanged list.
        addOnDestroyViewSubscription(conversationUpdates
            .subscribe(new Action1<List<Message>>() {
                @Override
                public void call(List<Message> messages) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }));

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Passes the id at adapter position 0, or null when empty, with a count of 30. The
            // emitted messages are discarded; the list here changes only through the conversation
            // subscriptions, send and the clear item.
            String minId = mAdapter.getCount() > 0 ? mAdapter.getItem(0).id : null;
            addOnDestroyViewSubscription(mReactiveDataFacade.updateChat(minId, null, 30)
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> swipeRefreshLayout.setRefreshing(false))
                .subscribe(messages -> {},
                   throwable -> {
                       Timber.e(throwable, "chat load older fail");
                       Utils.showAlert(getActivity(), getString(R.string.chat_loading_error));
                   }));
        });
        swipeRefreshLayout.setColorScheme(R.color.appearance_light_blue, R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The timer fires at once and then every ten seconds until the pause subscription is
        // released.
        addOnPauseSubscription(Observable
            .timer(0L, 10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Header rows are subtracted to get adapter positions. With one header,
                    // visible rows 1 to 10 and 30 items: firstVisible 0, lastVisible 9, newLast =
                    // min(9 + 9, 29) = 18, extending the window by as many rows again as are
                    // visible.
                    int firstVisible = Math.max(0, listView.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                    int lastVisible = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();

                    int newLast = Math.min(lastVisible + (lastVisible - firstVisible), mAdapter.getCount() - 1);

                    // Not worth of querying for messages
                    if ((firstVisible < 0) || (newLast < firstVisible)) {
                        return;
                    }

                    // When the window reaches the final item, afterId stays null so that end of
                    // the range is left open; beforeId is always the first visible row.
                    String afterId = newLast == mAdapter.getCount() - 1 ? null : mAdapter.getItem(newLast).id;
                    String beforeId = mAdapter.getItem(firstVisible).id;

                    mReactiveDataFacade.updateChat(afterId, beforeId, -1);
                }
            }));
    }

    private void markRead(List<Message> messages) {
        // Skipped while not resumed, so lists arriving in the background are not marked read.
        if (messages.size() >= 1 && isResumed()) {
            // The greatest message by Message's own ordering supplies the id for the read marker.
            Message last = Collections.max(messages);
            // Tag and id must match those used when the chat notification was posted.
            mNotificationManager.cancel(mOponentBadgeId, GcmIntentService.CHAT_NOTIFICATION_ID);
            // The marker is stored locally first; a failure of the remote save is only logged, and
            // the local copy remains.
            final ChatReadBriefcase chatReadBriefcase = new ChatReadBriefcase(last.getId(), mOponentBadgeId, mMyBadgeId);
            getBaseActivity().getBriefcaseHelper().saveLocal(chatReadBriefcase);
            mSocialProvider.briefcaseSave(chatReadBriefcase)
                    .subscribe(new Action1<String[]>() {
                        @Override
                        public void call(String[] strings) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "chat read briefcase save failed");
                        }
                    });
        }
    }

    public void send() {
        final String message = messageEditText.getText().toString();
        // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(message.trim())) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
        } else {
            // take(1) reads the current flag once and completes, so each tap produces at most one
            // send request.
            addOnDestroyViewSubscription(mIsMessagingAllowedObservable
                .take(1)
                .flatMap(new Func1<Boolean, Observable<String[]>>() {
                    @Override
                    public Observable<String[]> call(Boolean disabled) {
                        if (disabled) {
                            ExplainedException e = new ExplainedException(
                                    getString(R.string.messaging_disabled_error_message));
                            return Observable.error(e);
                        }

                        return mSocialProvider.chatSend(mMyBadgeId, mOponentBadgeId, message);
                    }
                })
                .map(new Func1<String[], Message>() {
                    @Override
                    public Message call(String[] response) {
                        // response[0] becomes the new message's id; the text is the untrimmed
                        // input and the sender is this user's badge.
                        return new Message(response[0], message, mMyBadgeId);
                    }
                })
                .lift(RxUtils.explainRpcErrors(
                        "Recipient disabled messaging.",
                        getString(R.string.recepient_disabled_messaging)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Message>() {
                    @Override
                    public void call(Message m) {
                        mKeenHelper.reportChatSend(m.id);
                        List<Message> list = new ArrayList<>();
                        // The adapter's own list is reused when it has items; the new message is
                        // placed at position 0 before swapping.
                        if (mAdapter.getCount() != 0) {
                            list = mAdapter.getItems();
                        }

                        list.add(0, m);

                        mAdapter.swap(list);
                        // Asks the facade to refresh around the new message, passing its id as the
                        // second argument.
                        mReactiveDataFacade.updateChat(null, m.getId(), -1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Utils.userError(getActivity(), e, getString(R.string.cant_send_message_error), "send message error");
                    }
                }));
            // Runs right after subscribing, before the request finishes, so a failed send does not
            // bring the text back.
            messageEditText.setText(null);
        }
    }

    @Override
    public String getTitle(Context context) {
        return mName;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chat, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case R.id.chat_clear:
                // The last adapter item supplies the id for both a read marker and a clear marker,
                // saved locally only, after which the adapter is emptied. An empty chat is left
                // unchanged, yet the item still counts as handled.
                if (mAdapter.getCount() > 0) {
                    Message lastMessage = mAdapter.getItem(mAdapter.getCount() - 1);
                    getBaseActivity().getBriefcaseHelper().saveLocal(
                            new ChatReadBriefcase(lastMessage.getId(), mOponentBadgeId, mMyBadgeId));
                    getBaseActivity().getBriefcaseHelper().saveLocal(
                            new ChatClearBriefcase(mOponentBadgeId, lastMessage.id, mMyBadgeId));
                    mAdapter.swap(Collections.<Message>emptyList());
                }
                res = true;
                break;
            default:
                // Other menu items go to the base class.
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }
}
