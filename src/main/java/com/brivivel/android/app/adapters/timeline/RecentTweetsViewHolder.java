package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.pro_show.R;

import java.util.Map;

/**
 * Card of the latest tweets, each as its author's name and text.
 */
class RecentTweetsViewHolder extends RecentViewHolder<Map<String, Object>> {

    RecentTweetsViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.twitter);
    }

    /**
     * The tweet is the server's JSON object: "text", and "user" with the author's "name".
     */
    @Override
    protected View createEntryView(Map<String, Object> tweet, Context context, LinearLayout container) {
        TextView textView = new TextView(context);
        Object user = tweet.get("user");
        Object name = user instanceof Map ? ((Map) user).get("name") : null;
        Object text = tweet.get("text");
        textView.setText(name != null ? String.format("%s: %s", name, text) : String.valueOf(text));
        return textView;
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_twitter;
    }
}
