package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a feature grid cell. The public no-argument constructor lets
 * AbstractCustomViewAdapter create it by reflection; its injector fills the views.
 */
public class FeaturesGridAdapter$FeatureViewHolder {
    ImageView iconImageView;
    TextView nameTextView;

    public FeaturesGridAdapter$FeatureViewHolder() {
    }
}
