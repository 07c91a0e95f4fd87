package com.brivivel.android.app.adapters.bookmarks;

/**
 * Called with the group row the user tapped.
 */
public interface BookmarksFeatureClickListener {

    void onBookmarksFeatureClicked(BookmarksItemGroup itemGroup);
}
