package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a notification row. The public no-argument constructor lets AbstractCustomViewAdapter
 * create it by reflection; its injector fills the views.
 */
public class NotificationsAdapter$NotificationViewHolder {
    ImageView mainIcon;
    ImageView smallIcon;
    TextView text;
    TextView time;

    public NotificationsAdapter$NotificationViewHolder() {
    }
}
