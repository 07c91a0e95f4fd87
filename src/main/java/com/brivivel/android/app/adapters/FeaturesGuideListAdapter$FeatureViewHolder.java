package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a guide feature list row. The public no-argument constructor lets
 * AbstractCustomViewAdapter create it by reflection; its injector fills the views.
 */
public class FeaturesGuideListAdapter$FeatureViewHolder {
    ImageView iconImageView;
    TextView nameTextView;

    public FeaturesGuideListAdapter$FeatureViewHolder() {
    }
}
