package com.brivivel.android.app.fragments.guide;

import android.view.View;

/**
 * Lets an adapter bind a row that lives outside a RecyclerView: the handler supplies the row view
 * and receives the item bound to it.
 */
public interface ViewHolderHandler<T> {

    View getItemView();

    void setDataItem(T dataItem);
}
