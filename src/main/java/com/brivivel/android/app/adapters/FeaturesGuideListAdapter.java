/*
 * Shows each Feature as a list row inflated from adapter_item_feature_guide_list. The row holds
 * the feature's name and a FeaturesUtils icon tinted with the guide feature colour. It binds
 * exactly as the grid adapter does and differs only in the row layout. The base class owns
 * inflation and holder creation.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

public class FeaturesGuideListAdapter extends ImmutableListCustomViewAdapter<Feature, FeaturesGuideListAdapter$FeatureViewHolder> {
    public FeaturesGuideListAdapter(Context context) {
        super(context, R.layout.adapter_item_feature_guide_list, FeaturesGuideListAdapter$FeatureViewHolder.class);
    }

    @Override
    protected void bindView(FeaturesGuideListAdapter$FeatureViewHolder holder, Feature feature, int position, View rowView, ViewGroup parent) {
        // The tint is set again on each bind, so reused rows keep the same colour before the new
        // icon resource is applied.
        Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.icon_guide_feature_color));
        holder.iconImageView.setImageResource(FeaturesUtils.getIconResource(getContext(), feature));
        holder.nameTextView.setText(feature.name);
    }
}
