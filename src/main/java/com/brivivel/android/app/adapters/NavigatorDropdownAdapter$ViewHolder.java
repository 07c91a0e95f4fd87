package com.brivivel.android.app.adapters;

import android.widget.TextView;

/**
 * View of a navigator dropdown row. The public no-argument constructor lets
 * AbstractCustomViewAdapter create it by reflection; its injector fills the views.
 */
public class NavigatorDropdownAdapter$ViewHolder {
    TextView text;

    public NavigatorDropdownAdapter$ViewHolder() {
    }
}
