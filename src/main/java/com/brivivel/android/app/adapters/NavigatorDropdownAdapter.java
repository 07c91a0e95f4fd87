/*
 * Shows a list of strings as dropdown rows inflated from widget_navigator_dropdown and highlights
 * the row at the selected index. The index starts at 0, so the first row is highlighted until
 * setSelectedIndex moves it and redraws the rows.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.pro_show.R;

import java.util.List;

public class NavigatorDropdownAdapter extends ImmutableListCustomViewAdapter<String, NavigatorDropdownAdapter$ViewHolder> {
    private int mSelectedIndex = 0;

    public NavigatorDropdownAdapter(Context context, List<String> items) {
        super(context, R.layout.widget_navigator_dropdown, items, NavigatorDropdownAdapter$ViewHolder.class);
    }

    @Override
    protected void bindView(NavigatorDropdownAdapter$ViewHolder holder, String item, int position, View rowView, ViewGroup parent) {
        holder.text.setText(item);

        // Both branches set a background because rows are reused; without the else, a recycled row
        // would keep the highlight. An index outside the list highlights no row.
        if (mSelectedIndex == position) {
            rowView.setBackgroundColor(0xFFF2F5F7);
        } else {
            rowView.setBackgroundColor(0xFFFFFFFF);
        }
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        // Rebinds the visible rows, so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged();
    }
}
