package com.brivivel.android.app.model.rss;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * A feed entry. content is HTML; imageURL is taken from it on the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RssFeed$RssEntry {

    public String title;

    public String link;

    public String content;

    public String contentSnippet;

    public Date publishedDate;

    public String imageURL;
}
