/*
 * Lists map groups as checkable filter rows, starting from the given set of checked ids. Rows of
 * view type 1 use the plain filter layout, and any other type uses the group layout with a pin
 * icon. Binding lets the base class run first, then sets the group name and, for pin rows, the
 * group's icon. The base class is told which item is the header and which key identifies each row.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.CheckableFilterAdapter;
import com.brivivel.android.app.adapters.base.FilterViewHolder;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.pro_show.R;

import java.util.Set;

public class MapGroupsAdapter extends CheckableFilterAdapter {

    public MapGroupsAdapter(Context context, Set<String> checkedIds) {
        super(context, checkedIds);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 gets a plain FilterViewHolder; every other type value inflates a
        // GroupPinViewHolder.
        if (viewType == 1) {
            return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_filter, parent, false));
        } else {
            return new MapGroupsAdapter$GroupPinViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_group, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Every item must be a Group, or this cast throws ClassCastException.
        Group group = (Group) getItem(position);

        holder.setText(group.name);

        // Needed because view type 1 rows are plain FilterViewHolders with no groupPin field.
        if (holder instanceof MapGroupsAdapter$GroupPinViewHolder) {
            ((MapGroupsAdapter$GroupPinViewHolder) holder).groupPin.setImageDrawable(context.getResources().getDrawable(group.iconId));
        }
    }

    @Override
    protected boolean isHeader(Object item) {
        // Only the group whose id is exactly "id_all" counts as the header; a null id never
        // matches.
        return isAllGroup((Group) item);
    }

    @Override
    protected String getFilterKey(Object item) {
        return getGroupId((Group) item);
    }

    protected boolean isAllGroup(Group group) {
        return "id_all".equals(group.id);
    }

    protected String getGroupId(Group group) {
        return group.id;
    }
}
