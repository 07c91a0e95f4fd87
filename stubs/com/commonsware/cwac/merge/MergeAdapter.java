// Stand-in for CWAC merge's MergeAdapter (com.commonsware.cwac.merge), which can't be had here:
// one ListAdapter made of the adapters and views added to it, in order. Positions, view types,
// enabled flags and item ids map to the part that holds the position; an inactive part shows no
// rows; a change in any added adapter is passed on to this adapter's observers.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
    private final List<Piece> pieces = new ArrayList<>();

    private final DataSetObserver cascade = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(new Piece(adapter, null, false));
        adapter.registerDataSetObserver(cascade);
        notifyDataSetChanged();
    }

    /**
     * Adds a view as one row that is not enabled.
     */
    public void addView(View view) {
        addView(view, false);
    }

    public void addView(View view, boolean enabled) {
        pieces.add(new Piece(null, view, enabled));
        notifyDataSetChanged();
    }

    public void setActive(View view, boolean active) {
        for (Piece piece : pieces) {
            if (piece.view == view) {
                piece.active = active;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Piece piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (Piece piece : pieces) {
            int count = piece.getCount();
            if (position < count) {
                return piece.adapter != null ? piece.adapter.getItem(position) : piece.view;
            }
            position -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (Piece piece : pieces) {
            int count = piece.getCount();
            if (position < count) {
                return piece.adapter != null ? piece.adapter.getItemId(position) : position;
            }
            position -= count;
        }
        return -1;
    }

    /**
     * Each adapter's view types follow those of the adapters before it; an added view is never
     * recycled.
     */
    @Override
    public int getViewTypeCount() {
        int types = 0;
        for (Piece piece : pieces) {
            types += piece.getViewTypeCount();
        }
        return Math.max(types, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (Piece piece : pieces) {
            int count = piece.getCount();
            if (position < count) {
                if (piece.adapter == null) {
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                int type = piece.adapter.getItemViewType(position);
                return type < 0 ? type : typeOffset + type;
            }
            position -= count;
            typeOffset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (Piece piece : pieces) {
            if (piece.active && (piece.adapter != null ? !piece.adapter.areAllItemsEnabled() : !piece.enabled)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        for (Piece piece : pieces) {
            int count = piece.getCount();
            if (position < count) {
                return piece.adapter != null ? piece.adapter.isEnabled(position) : piece.enabled;
            }
            position -= count;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Piece piece : pieces) {
            int count = piece.getCount();
            if (position < count) {
                return piece.adapter != null ? piece.adapter.getView(position, convertView, parent) : piece.view;
            }
            position -= count;
        }
        return null;
    }

    /**
     * An added adapter, or a single added view.
     */
    private static final class Piece {
        final ListAdapter adapter;
        final View view;
        final boolean enabled;
        boolean active = true;

        Piece(ListAdapter adapter, View view, boolean enabled) {
            this.adapter = adapter;
            this.view = view;
            this.enabled = enabled;
        }

        int getCount() {
            if (!active) {
                return 0;
            }
            return adapter != null ? adapter.getCount() : 1;
        }

        int getViewTypeCount() {
            return adapter != null ? adapter.getViewTypeCount() : 0;
        }
    }
}
