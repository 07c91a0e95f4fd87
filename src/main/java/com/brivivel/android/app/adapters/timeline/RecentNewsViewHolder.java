package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.fragments.guide.NewsDetailsFragment;
import com.brivivel.android.app.model.rss.RssFeed$RssEntry;
import com.brivivel.pro_show.R;

/**
 * Card of the latest news, one title each; a tap opens the news entry.
 */
class RecentNewsViewHolder extends RecentViewHolder<RssFeed$RssEntry> {

    RecentNewsViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.news);
    }

    @Override
    protected View createEntryView(RssFeed$RssEntry entry, Context context, LinearLayout container) {
        TextView textView = new TextView(context);
        textView.setText(Html.fromHtml(entry.title));
        // An entry without publishedDate passes an empty date, which the details screen hides.
        String date = "";
        if (entry.publishedDate != null) {
            date = String.format("%s %s",
                    DateFormat.getDateFormat(context).format(entry.publishedDate),
                    DateFormat.getTimeFormat(context).format(entry.publishedDate));
        }
        final String entryDate = date;
        textView.setOnClickListener(v -> getBaseSocialContentAdapter().getSocialAdapterContainer()
                .getBaseActivity().switchContent(NewsDetailsFragment.newInstance(
                        context.getString(R.string.news), entry.title, entry.link, entryDate, entry.content)));
        return textView;
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_news;
    }
}
