package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;

import com.brivivel.android.app.adapters.base.FilterViewHolder;

/**
 * Filter row that also shows the group's map pin. The base constructor injects groupPin along
 * with the inherited views.
 */
public class MapGroupsAdapter$GroupPinViewHolder extends FilterViewHolder {

    ImageView groupPin;

    public MapGroupsAdapter$GroupPinViewHolder(View itemView) {
        super(itemView);
    }
}
