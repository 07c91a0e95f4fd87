package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.rss.RssFeed$RssEntry;

import java.util.List;

public class RecentNewsItem extends RecentItem<RssFeed$RssEntry> {

    public static final String ID = "recent-news";

    public RecentNewsItem(List<RssFeed$RssEntry> items) {
        super(items);
    }

    @Override
    public String getId() {
        return ID;
    }
}
