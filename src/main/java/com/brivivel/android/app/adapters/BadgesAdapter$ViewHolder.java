package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a badge row. The public no-argument constructor lets AbstractCustomViewAdapter create
 * it by reflection; its injector fills the views.
 */
public class BadgesAdapter$ViewHolder {
    ImageView photo;
    TextView name;
    TextView position;
    TextView company;

    public BadgesAdapter$ViewHolder() {
    }
}
