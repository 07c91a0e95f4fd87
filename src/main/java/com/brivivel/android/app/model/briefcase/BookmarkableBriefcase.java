package com.brivivel.android.app.model.briefcase;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A briefcase that bookmarks one item of one event.
 */
public abstract class BookmarkableBriefcase<A> extends Briefcase<A> {

    protected BookmarkableBriefcase() {
    }

    protected BookmarkableBriefcase(String id, A attrs, boolean visible) {
        super(id, attrs, visible);
    }

    /**
     * The id of the bookmarked item.
     */
    @JsonIgnore
    public abstract String getItemId();

    /**
     * The event the bookmark belongs to.
     */
    @JsonIgnore
    public abstract String getEvent();

    /**
     * The bookmarked item's id, as collected into bookmark sets.
     */
    @JsonIgnore
    public String getBookmarks() {
        return getItemId();
    }
}
