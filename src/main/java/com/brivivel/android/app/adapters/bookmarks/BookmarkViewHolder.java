package com.brivivel.android.app.adapters.bookmarks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Common holder type of the bookmarks list's event and group rows.
 */
public abstract class BookmarkViewHolder extends RecyclerView.ViewHolder {

    public BookmarkViewHolder(View itemView) {
        super(itemView);
    }
}
