package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a side-menu feature row. The public no-argument constructor lets
 * AbstractCustomViewAdapter create it by reflection; its injector fills the views.
 */
public class FeaturesAdapter$FeatureViewHolder {
    ImageView iconImageView;
    TextView nameTextView;
    View colorView;

    public FeaturesAdapter$FeatureViewHolder() {
    }
}
