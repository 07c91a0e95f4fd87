package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * One row per conversation, shown by its newest message: the other badge's name and avatar, the
 * text and when it was sent. The user's own badge ids tell which side of a message is the other
 * one.
 */
public class ConversationsAdapter extends ImmutableListCustomViewAdapter<Message, ConversationsAdapter$ConversationViewHolder> {

    private Set<String> mMyBadgeIds = Collections.emptySet();

    public ConversationsAdapter(Context context) {
        super(context, R.layout.adapter_item_conversation, ConversationsAdapter$ConversationViewHolder.class);
    }

    /**
     * The ids are replaced before the rows, so every row is bound with the ids it came with.
     */
    public void swap(List<Message> lastMessages, Set<String> myBadgeIds) {
        mMyBadgeIds = myBadgeIds;
        super.swap(lastMessages);
    }

    public Badge getOpponentBadge(Message message) {
        return mMyBadgeIds.contains(message.entry.fromBadge.id) ? message.entry.toBadge : message.entry.fromBadge;
    }

    public Badge getMyBadge(Message message) {
        return mMyBadgeIds.contains(message.entry.fromBadge.id) ? message.entry.fromBadge : message.entry.toBadge;
    }

    @Override
    protected void bindView(ConversationsAdapter$ConversationViewHolder holder, Message item, int position,
                            View convertView, ViewGroup parent) {
        final Badge opponent = getOpponentBadge(item);
        final String name = opponent.attrs != null ? opponent.attrs.name : null;
        final String iconUrl = opponent.attrs != null ? opponent.attrs.icon : null;

        Utils.setValueOrHide(name, holder.name);
        // The marker between joined messages is shown as a space in the one-line preview.
        holder.text.setText(item.entry.text == null ? null : item.entry.text.replaceAll("<!-- next message --!>", " "));
        holder.time.setText(Utils.getRelativeTimeSpanString(item.entry.createdAt.getTime(), getContext()));

        // The image corner radius is reduced by the border width, so the border fits within the
        // round_radius size.
        Picasso.with(getContext())
                .load(TextUtils.isEmpty(iconUrl) ? null : iconUrl)
                .placeholder(R.drawable.no_avatar)
                .error(R.drawable.no_avatar)
                .fit()
                .transform(new RoundedTransformation(
                        getContext().getResources().getDimensionPixelSize(R.dimen.round_radius) - getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                        getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                .into(holder.icon);
    }
}
