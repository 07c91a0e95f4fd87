package com.brivivel.android.app.adapters.bookmarks;

import java.util.List;

/**
 * Header row of one event in the bookmarks list, followed by its groups. iconUrl is "APP_ICON"
 * for the application itself, whose own icon is shown instead.
 */
public class BookmarksEvent {

    public final String name;
    public final String eventId;
    public final String iconUrl;
    public final List<BookmarksItemGroup> items;

    public BookmarksEvent(String name, String eventId, String iconUrl, List<BookmarksItemGroup> items) {
        this.name = name;
        this.eventId = eventId;
        this.iconUrl = iconUrl;
        this.items = items;
    }
}
