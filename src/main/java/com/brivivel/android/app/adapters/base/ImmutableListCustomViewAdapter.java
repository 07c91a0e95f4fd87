package com.brivivel.android.app.adapters.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * ListView adapter over a list it never changes itself: swap replaces the whole list and redraws
 * every row. Starts with an empty list unless one is given.
 */
public abstract class ImmutableListCustomViewAdapter<T, H> extends AbstractCustomViewAdapter<T, H> {

    private List<T> mItems;

    public ImmutableListCustomViewAdapter(Context context, Class<H> holderClass) {
        this(context, -1, Collections.<T>emptyList(), holderClass);
    }

    public ImmutableListCustomViewAdapter(Context context, int resource, Class<H> holderClass) {
        this(context, resource, Collections.<T>emptyList(), holderClass);
    }

    /**
     * The list is kept as given, not copied.
     */
    public ImmutableListCustomViewAdapter(Context context, int resource, List<T> items, Class<H> holderClass) {
        super(context, resource, holderClass);
        mItems = items;
    }

    public void swap(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * The list last given to swap (or to the constructor), not a copy.
     */
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    protected int getLayoutResource(int position) {
        return getItemLayoutId(position);
    }

    /**
     * The layout of the row at position; the one given to the constructor unless overridden.
     */
    protected int getItemLayoutId(int position) {
        return super.getLayoutResource(position);
    }

    /**
     * Hands the row to bindViewHolder, so a subclass overrides either of the two.
     */
    @Override
    protected void bindView(H holder, T item, int position, View itemView, ViewGroup parent) {
        bindViewHolder(holder, item, position, itemView, parent);
    }

    protected void bindViewHolder(H holder, T item, int position, View itemView, ViewGroup parent) {
    }
}
