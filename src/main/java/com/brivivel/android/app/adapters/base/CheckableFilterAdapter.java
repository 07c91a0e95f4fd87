/*
 * Binds checkable filter rows in a RecyclerView list. Each row is marked checked or unchecked by
 * whether its key is in the selectedFilters set, header rows are tinted with the list-header
 * colour, and row clicks go to an optional Action1. Subclasses decide what counts as a header and
 * which string key identifies an item.
 */
package com.brivivel.android.app.adapters.base;

import android.content.Context;

import com.brivivel.pro_show.R;

import java.util.Set;

import rx.functions.Action1;

/**
 * Adapter for a list of checkable filter items, some of which may be headers.
 */
public abstract class CheckableFilterAdapter<F, FH extends FilterViewHolder>
        extends ListRecyclerViewAdapter<F, FH> {

    protected final Context context;

    private Action1<F> listener;
    /**
     * The set passed to the constructor is stored as is, so changes the caller makes to it appear
     * on the next bind.
     */
    private final Set<String> selectedFilters;

    public CheckableFilterAdapter(Context ctx, Set<String> selectedFilters) {
        context = ctx;
        this.selectedFilters = selectedFilters;
    }

    @Override
    public void onBindViewHolder(FH holder, int i) {
        F item = getItem(i);
        // Headers report view type 1 in getItemViewType, so header holders are recycled only among
        // headers and keep the colour set here.
        if (isHeader(item)) {
            holder.itemView.setBackgroundColor(
                    context.getResources().getColor(R.color.bg_list_header));
        }
        if (selectedFilters.contains(getFilterKey(item))) {
            holder.setDrawable(R.drawable.ic_checkmark_active);
        } else {
            holder.setDrawable(R.drawable.ic_checkmark_unactive);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.call(item));
        }
    }

    @Override
    public int getItemViewType(int i) {
        return isHeader(getItem(i)) ? 1 : 0;
    }

    public void setOnItemClickListener(Action1<F> clickListener) {
        listener = clickListener;
    }

    protected abstract boolean isHeader(F item);

    protected abstract String getFilterKey(F item);
}
