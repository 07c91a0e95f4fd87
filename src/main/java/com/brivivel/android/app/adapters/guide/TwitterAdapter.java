package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.List;

import twitter4j.Status;

/**
 * Lists tweets: the author's avatar and name, the text and how long ago it was posted.
 */
public class TwitterAdapter extends ImmutableListCustomViewAdapter<Status, TwitterAdapter.TweetViewHolder> {

    public TwitterAdapter(Context context, List<Status> statuses) {
        super(context, R.layout.adapter_item_tweet, statuses, TweetViewHolder.class);
    }

    @Override
    protected void bindView(TweetViewHolder holder, Status status, int position, View itemView,
                            ViewGroup parent) {
        Utils.loadAvatarOrDefault(getContext(), status.getUser().getProfileImageURL(), holder.icon);
        holder.name.setText(status.getUser().getName());
        holder.text.setText(status.getText());
        holder.time.setText(Utils.getRelativeTimeSpanString(status.getCreatedAt().getTime(), getContext()));
    }

    /**
     * Views of a tweet row. The public no-argument constructor lets the adapter create it by
     * reflection.
     */
    public static class TweetViewHolder {
        @InjectView(R.id.icon_image_view) ImageView icon;
        @InjectView(R.id.name_text_view) TextView name;
        @InjectView(R.id.text) TextView text;
        @InjectView(R.id.time_text_view) TextView time;

        public TweetViewHolder() {
        }
    }
}
