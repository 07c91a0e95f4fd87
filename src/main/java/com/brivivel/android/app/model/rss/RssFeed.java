package com.brivivel.android.app.model.rss;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A news feed in the Google Feed API "load" format.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RssFeed {

    public List<RssFeed$RssEntry> entries;
}
