package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a menu event row. The public no-argument constructor lets AbstractCustomViewAdapter
 * create it by reflection; its injector fills the views.
 */
public class MenuEventAdapter$EventViewHolder {
    ImageView icon;
    TextView name;
    ImageView checkoutView;

    public MenuEventAdapter$EventViewHolder() {
    }
}
