package com.brivivel.android.app.utils;

/**
 * Told when a search result is tapped: the title of the result's group and the item itself.
 */
public interface SearchEngine$OnSearchableObjectClickListener {
    void onSearchableObjectClick(String name, Object item);
}
