package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of an event header in the notification list. The two clear buttons are plain views.
 * Created directly by getHeaderView, which injects it.
 */
public class NotificationsAdapter$HeaderViewHolder {
    ImageView icon;
    TextView name;
    View clearButton;
    View clearConfirmationButton;

    public NotificationsAdapter$HeaderViewHolder() {
    }
}
