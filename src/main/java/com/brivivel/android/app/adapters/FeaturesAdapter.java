package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * Side-menu list that highlights one selected row. The index defaults to 0, so the first row is
 * selected until setSelectedIndex is called.
 */
public class FeaturesAdapter extends ImmutableListCustomViewAdapter<Feature, FeaturesAdapter$FeatureViewHolder> {

    private int mSelectedIndex;

    public FeaturesAdapter(Context context) {
        super(context, R.layout.adapter_item_feature, FeaturesAdapter$FeatureViewHolder.class);
    }

    @Override
    protected void bindView(FeaturesAdapter$FeatureViewHolder holder, Feature item, int position, View convertView, ViewGroup parent) {
        // The tint is set before the icon resource is applied.
        if (mSelectedIndex == position) {
            Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.left_menu_icon_selected));
        } else {
            Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.left_menu_icon_normal));
        }
        holder.iconImageView.setImageResource(FeaturesUtils.getIconResource(getContext(), item));

        holder.nameTextView.setText(item.name);

        if (mSelectedIndex == position) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_left_menu_selected));
            convertView.setActivated(true);
            holder.nameTextView.setTextColor(getContext().getResources().getColor(R.color.left_menu_item_selected));
            holder.colorView.setBackgroundColor(getContext().getResources().getColor(R.color.left_menu_item_selected));
        } else {
            convertView.setBackgroundDrawable(null);
            convertView.setActivated(false);
            holder.nameTextView.setTextColor(getContext().getResources().getColor(R.color.left_menu_item_normal));
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Rebinds all rows so the old and new selection both redraw.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
