package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.rss.RssFeed$RssEntry;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentNewsListResponse {

    public List<RssFeed$RssEntry> items;
}
