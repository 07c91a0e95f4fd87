package com.brivivel.android.app.model.features;

import com.brivivel.android.app.data.Bookmarkable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * A feature whose items can be bookmarked.
 */
public interface BookmarkableFeature<T extends Bookmarkable> {

    // Derived from the feature's own lists, so it is not written to JSON.
    @JsonIgnore
    List<T> getBookmarkableItems();
}
