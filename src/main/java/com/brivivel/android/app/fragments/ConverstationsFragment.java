package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.ConversationsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The user's conversations, newest first: one row per other badge his badges exchanged messages
 * with. A row opens the chat with that badge.
 */
public class ConverstationsFragment extends BaseAppFragment implements Injectable {

    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    View emptyView;

    @Inject ReactiveDataFacade mReactiveDataFacade;

    private ConversationsAdapter mAdapter;

    public static ConverstationsFragment newInstance() {
        return new ConverstationsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversations;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new ConversationsAdapter(getActivity());
        mAdapter.setOnItemClickListener(message -> {
            Badge opponent = mAdapter.getOpponentBadge(message);
            getBaseActivity().switchContent(ChatFragment.newInstance(opponent.id,
                    mAdapter.getMyBadge(message).id,
                    opponent.attrs != null ? opponent.attrs.name : null));
        });

        // The newest messages are fetched each time the screen opens.
        addOnDestroySubscription(
                mReactiveDataFacade.updateChat(null, null, 20)
                        .subscribe(RxUtils.nop()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(mAdapter);
        listView.setEmptyView(emptyView);

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The refreshed list arrives through getChatUpdates; here the indicator is only
            // turned off.
            addOnDestroyViewSubscription(
                    mReactiveDataFacade.updateChat(null, null, 20)
                            .observeOn(AndroidSchedulers.mainThread())
                            .materialize()
                            .first()
                            .subscribe(ignored -> swipeRefreshLayout.setRefreshing(false)));
        });
        swipeRefreshLayout.setColorScheme(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        addOnDestroyViewSubscription(
                Observable.combineLatest(
                        mReactiveDataFacade.getMyBadgesUpdates(),
                        mReactiveDataFacade.getChatUpdates(),
                        (badges, messages) -> {
                            Set<String> myBadgeIds = new HashSet<>();
                            if (badges != null) {
                                for (Badge badge : badges) {
                                    myBadgeIds.add(badge.id);
                                }
                            }
                            return Pair.create(lastMessages(messages, myBadgeIds), myBadgeIds);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> mAdapter.swap(pair.first, pair.second),
                                e -> Utils.userError(getActivity(), e, getString(R.string.chat_loading_error),
                                        "conversations loading error")));
    }

    /**
     * The newest message of each conversation, newest first. A conversation is keyed by the badge
     * on the other side: the recipient when one of my badges sent the message, the sender
     * otherwise. Ids order messages in time.
     */
    static List<Message> lastMessages(List<Message> messages, Set<String> myBadgeIds) {
        Map<String, Message> lastByOpponent = new HashMap<>();
        if (messages != null) {
            for (Message message : messages) {
                if (message.entry == null || message.entry.fromBadge == null || message.entry.toBadge == null) {
                    continue;
                }
                String opponentId = myBadgeIds.contains(message.entry.fromBadge.id)
                        ? message.entry.toBadge.id
                        : message.entry.fromBadge.id;
                Message last = lastByOpponent.get(opponentId);
                if (last == null || last.compareTo(message) < 0) {
                    lastByOpponent.put(opponentId, message);
                }
            }
        }
        List<Message> lastMessages = new ArrayList<>(lastByOpponent.values());
        Collections.sort(lastMessages, Collections.reverseOrder());
        return lastMessages;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.messages);
    }
}
