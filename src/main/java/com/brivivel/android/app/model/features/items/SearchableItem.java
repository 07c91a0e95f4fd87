package com.brivivel.android.app.model.features.items;

/**
 * Marks the items a search query can be matched against.
 */
public interface SearchableItem {
}
