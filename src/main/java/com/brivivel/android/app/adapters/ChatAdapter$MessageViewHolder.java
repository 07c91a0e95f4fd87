package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a chat message row, in both message layouts. The public no-argument constructor lets
 * AbstractCustomViewAdapter create it by reflection; its injector fills the views.
 */
public class ChatAdapter$MessageViewHolder {
    ImageView icon;
    TextView message;
    TextView time;

    public ChatAdapter$MessageViewHolder() {
    }
}
