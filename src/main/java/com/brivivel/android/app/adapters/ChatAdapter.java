package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.pro_show.R;
import com.squareup.picasso.Picasso;

import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Newest message first: positions are read from the end of the stored list. Own messages and
 * others' messages use separate layouts.
 */
public class ChatAdapter extends ImmutableListCustomViewAdapter<Message, ChatAdapter$MessageViewHolder> implements StickyListHeadersAdapter {

    private final String myBadgeId;

    public ChatAdapter(Context context, String myBadgeId) {
        super(context, ChatAdapter$MessageViewHolder.class);
        this.myBadgeId = myBadgeId;
    }

    @Override
    protected void bindView(ChatAdapter$MessageViewHolder holder, Message item, int position, View convertView,
            ViewGroup parent) {
        // The marker text is shown as a line break.
        holder.message.setText(item.entry.text.replaceAll("<!-- next message --!>", "\n"));
        holder.time.setText(DateUtils.formatDateTime(getContext(), item.entry.createdAt.getTime(),
                DateUtils.FORMAT_SHOW_TIME));

        try {
            // The image corner radius is reduced by the border width, so the border fits within
            // the round_radius size.
            Picasso.with(getContext())
                    .load(item.entry.fromBadge.attrs.icon)
                    .fit()
                    .placeholder(R.drawable.no_avatar)
                    .error(R.drawable.no_avatar)
                    .transform(new RoundedTransformation(
                            getContext().getResources().
                                    getDimensionPixelSize(R.dimen.round_radius) -
                                    getContext().getResources().
                                            getDimensionPixelSize(R.dimen.event_icon_border),
                            getContext().getResources().
                                    getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(holder.icon);
        } catch (Exception e) {
            holder.icon.setImageResource(R.drawable.no_avatar);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two layouts chosen in getItemLayoutId.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 means the sender badge is this user's. A null myBadgeId never matches, so every
        // message then uses type 1.
        return getItem(position).entry.fromBadge.id.equals(myBadgeId) ? 0 : 1;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return getItemViewType(position) == 0 ?
                R.layout.adapter_item_chat_my_message :
                R.layout.adapter_item_chat_not_my_message;
    }

    @Override
    public Message getItem(int position) {
        // Example: with 5 messages, position 0 returns stored index 4.
        return super.getItem(getCount() - position - 1);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Recycled header views are assumed to be TextViews.
        TextView view = (TextView) convertView;
        if (convertView == null) {
            view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.title_chat, null);
        }

        view.setText(DateUtils.formatDateTime(
                getContext(),
                getItem(position).entry.createdAt.getTime(),
                DateUtils.FORMAT_SHOW_DATE)
        );
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        Date createdAt = getItem(position).entry.createdAt;
        // one header per calendar day
        return createdAt.getYear() * 10000L + createdAt.getMonth() * 100L + createdAt.getDate();
    }
}
