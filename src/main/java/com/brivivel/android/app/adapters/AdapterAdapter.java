package com.brivivel.android.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;

/**
 * Shows the rows of a RecyclerView adapter in a ListView (or a merge adapter of list sections).
 * The wrapped adapter creates and binds the views as it would in a RecyclerView, and every change
 * it announces redraws the list.
 */
public class AdapterAdapter<T> extends AbstractCustomViewAdapter<T, RecyclerView.ViewHolder> {

    /**
     * The wrapped adapters use view types 0 (item) and 1 (section header) only.
     */
    private static final int VIEW_TYPE_COUNT = 2;

    private final RecyclerView.Adapter mAdapter;
    private final AdapterAdapter$ItemAdapter<T> mItemAdapter;

    @SuppressWarnings("unchecked")
    public <A extends RecyclerView.Adapter & AdapterAdapter$ItemAdapter<T>> AdapterAdapter(Context context, A adapter) {
        super(context, RecyclerView.ViewHolder.class);
        mAdapter = adapter;
        mItemAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public T getItem(int position) {
        return mItemAdapter.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    /**
     * A recycled view keeps its holder in the tag; the list only hands back views of the same
     * type, so the holder fits the row.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RecyclerView.ViewHolder holder;
        if (convertView == null) {
            holder = mAdapter.createViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        } else {
            holder = (RecyclerView.ViewHolder) convertView.getTag();
        }
        final T item = getItem(position);
        bindView(holder, item, position, holder.itemView, parent);
        // Set after the wrapped adapter's binding, so this listener replaces any it set.
        if (null != mOnItemClickListener) {
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(item));
        }
        return holder.itemView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindView(RecyclerView.ViewHolder holder, T item, int position, View itemView, ViewGroup parent) {
        mAdapter.bindViewHolder(holder, position);
    }
}
