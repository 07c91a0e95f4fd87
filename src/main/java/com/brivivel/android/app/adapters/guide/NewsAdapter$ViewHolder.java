package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a news row. The public no-argument constructor lets AbstractCustomViewAdapter create it
 * by reflection; its injector fills the views.
 */
public class NewsAdapter$ViewHolder {
    ImageView photoImageView;
    ImageView placeholderImageView;
    TextView timeTextView;
    TextView titleTextView;
    TextView descriptionTextView;

    public NewsAdapter$ViewHolder() {
    }
}
