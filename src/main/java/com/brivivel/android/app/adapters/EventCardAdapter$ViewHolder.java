package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of an event card row. The three indicators are plain views, only shown or hidden. The
 * public no-argument constructor lets AbstractCustomViewAdapter create it by reflection; its
 * injector fills the views.
 */
public class EventCardAdapter$ViewHolder {
    ImageView icon;
    TextView name;
    TextView date;
    TextView location;
    View checkinedImageView;
    View unlockedImageView;
    View eventbriteImageView;

    public EventCardAdapter$ViewHolder() {
    }
}
