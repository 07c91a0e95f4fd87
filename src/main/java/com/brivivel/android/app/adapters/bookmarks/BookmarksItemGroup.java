package com.brivivel.android.app.adapters.bookmarks;

/**
 * Row of the bookmarks list: how many items of one feature of one event are bookmarked.
 * featureClazz is the feature's class, which opens the matching list of bookmarks.
 */
public class BookmarksItemGroup {

    public final int count;
    public final String featureId;
    public final String featureName;
    public final Class<?> featureClazz;
    public final String eventId;

    public BookmarksItemGroup(int count, String featureId, String featureName, Class<?> featureClazz,
                              String eventId) {
        this.count = count;
        this.featureId = featureId;
        this.featureName = featureName;
        this.featureClazz = featureClazz;
        this.eventId = eventId;
    }
}
