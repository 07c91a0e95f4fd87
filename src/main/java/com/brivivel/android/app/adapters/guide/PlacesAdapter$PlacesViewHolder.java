package com.brivivel.android.app.adapters.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds a place row's views. The fields are package-private, so the injector in this package can
 * assign them.
 */
public class PlacesAdapter$PlacesViewHolder extends BaseGuideSectionedAdapter$BaseGuideViewHolder {
    TextView nameTextView;
    TextView addressTextView;
    ImageView mapPin;
    ImageView bookmarksButton;

    public PlacesAdapter$PlacesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
