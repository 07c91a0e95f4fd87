package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a mention suggestion row. The public no-argument constructor lets
 * AbstractCustomViewAdapter create it by reflection; its injector fills the views.
 */
public class MentionsAdapter$MentionsViewHolder {
    ImageView icon;
    TextView name;
    TextView position;
    TextView company;

    public MentionsAdapter$MentionsViewHolder() {
    }
}
