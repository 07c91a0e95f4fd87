package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one conversation row, filled by its view injector. The adapter creates it by
 * reflection, so it keeps a public no-argument constructor.
 */
public class ConversationsAdapter$ConversationViewHolder {
    ImageView icon;
    TextView name;
    TextView text;
    TextView time;
}
