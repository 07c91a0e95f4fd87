package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.Collections;
import java.util.List;

/**
 * The replies to a post or photo, oldest first as given: the author's avatar and name, the text
 * and when it was written. A tap on a reply hands its position and id to the listener, which
 * offers the author to edit it.
 */
public class RepliesAdapter extends ImmutableListCustomViewAdapter<TimelineDetails.Reply, RepliesAdapter.ReplyViewHolder> {

    private final OnReplyClickListener mOnReplyClickListener;

    /**
     * A null list shows no replies.
     */
    public RepliesAdapter(Context context, List<TimelineDetails.Reply> replies,
                          OnReplyClickListener onReplyClickListener) {
        super(context, R.layout.adapter_item_reply,
                replies == null ? Collections.<TimelineDetails.Reply>emptyList() : replies,
                ReplyViewHolder.class);
        mOnReplyClickListener = onReplyClickListener;
    }

    @Override
    protected void bindView(ReplyViewHolder holder, TimelineDetails.Reply reply, int position, View itemView,
                            ViewGroup parent) {
        Utils.loadAvatarOrDefault(getContext(), Utils.nullSafe(() -> reply.owner.badge.attrs.icon), holder.icon);
        Utils.setValueOrHide(Utils.nullSafe(() -> reply.owner.badge.attrs.name), holder.name);
        holder.text.setText(reply.text);
        if (reply.createdAt != null) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(Utils.getRelativeTimeSpanString(reply.createdAt.getTime(), getContext()));
        } else {
            holder.time.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(v -> mOnReplyClickListener.onReplyClick(position, reply.id));
    }

    public interface OnReplyClickListener {

        void onReplyClick(int position, String replyId);
    }

    /**
     * Views of a reply row. The public no-argument constructor lets the adapter create it by
     * reflection.
     */
    public static class ReplyViewHolder {
        @InjectView(R.id.icon_image_view) ImageView icon;
        @InjectView(R.id.name_text_view) TextView name;
        @InjectView(R.id.text) TextView text;
        @InjectView(R.id.time_text_view) TextView time;

        public ReplyViewHolder() {
        }
    }
}
