package com.brivivel.android.app.adapters.base;

import android.support.v7.widget.RecyclerView;

import com.brivivel.android.app.adapters.AdapterAdapter$ItemAdapter;

import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list that swap replaces as a whole. Starts empty.
 */
public abstract class ListRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements AdapterAdapter$ItemAdapter<T> {

    private List<T> mItems = Collections.emptyList();

    /**
     * The list is kept as given, not copied, and every row is redrawn.
     */
    public void swap(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
