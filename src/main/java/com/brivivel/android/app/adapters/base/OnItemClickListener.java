package com.brivivel.android.app.adapters.base;

/**
 * Receives the item of the row the user tapped.
 */
public interface OnItemClickListener<T> {

    void onItemClick(T item);
}
