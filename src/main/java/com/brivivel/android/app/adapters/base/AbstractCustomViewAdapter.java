/*
 * Base for ListView-style adapters that inflate an item layout, create a holder of the given class
 * through its no-argument constructor, let ButterKnife fill its view fields, and keep the holder
 * in the view's tag for reuse. getView chooses between a fresh view and a recycled one, attaches
 * the optional item click listener, and then passes holder, item and view to the subclass's
 * bindView. Subclasses supply the data through BaseAdapter's getCount and getItem, and can vary
 * the layout per position by overriding getLayoutResource or createItemView.
 */
package com.brivivel.android.app.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

public abstract class AbstractCustomViewAdapter<T, H> extends BaseAdapter {

    protected LayoutInflater inflater;

    protected Class<H> holderClass;

    private final Context mContext;

    private int mResource;

    public OnItemClickListener<T> mOnItemClickListener;

    public AbstractCustomViewAdapter(Context context, Class<H> holderClass) {
        // The layout resource here is -1, and getLayoutResource returns it unless a subclass
        // overrides it or createItemView.
        this(context, -1, holderClass);
    }

    public AbstractCustomViewAdapter(Context context, int resource, Class<H> holderClass) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mResource = resource;
        this.holderClass = holderClass;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position,
                        View convertView,
                        ViewGroup parent) {
        final View itemView;
        final H holder;
        // A null convertView means there is no recycled row, so one is inflated, its holder is
        // built, and the holder is stored as the tag so the else branch can read it back.
        if (convertView == null) {
            itemView = createItemView(getLayoutResource(position), parent, position);
            try {
                // newInstance needs an accessible no-argument constructor, and any failure is
                // rethrown as IllegalStateException.
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Holder class should have default public " +
                        "constructor", e);
            }
            ButterKnife.inject(holder, itemView);
            itemView.setTag(holder);
        } else {
            // A recycled view is taken to come from this adapter, so its tag is cast straight to
            // H.
            holder = (H) convertView.getTag();
            itemView = convertView;
        }
        final T item = (T) getItem(position);
        if (null != mOnItemClickListener) {
            // The lambda captures this position's item, so each bind replaces a recycled view's
            // listener with one for the new item.
            itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(item));
        }
        bindView(holder, item, position, itemView, parent);
        return itemView;
    }

    protected abstract void bindView(final H holder,
                                     final T item,
                                     final int position,
                                     final View itemView,
                                     final ViewGroup parent);

    public Context getContext() {
        return mContext;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the data in it.
        return position;
    }

    protected int getLayoutResource(int position) {
        return mResource;
    }

    /**
     * Inflates the item view from the given layout resource into the parent.
     * Subclasses may override this to create item views differently.
     */
    protected View createItemView(final int viewType, final ViewGroup listenerHolder,
                                  final int clickPos) {
        // viewType is the layout resource here and listenerHolder the parent. attachToRoot is
        // false, so the parent only supplies layout params and the list adds the view itself.
        return inflater.inflate(viewType, listenerHolder, false);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }
}
