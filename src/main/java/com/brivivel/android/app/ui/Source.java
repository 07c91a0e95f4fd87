package com.brivivel.android.app.ui;

/**
 * Where a screen was opened from.
 */
public enum Source {
    FRAGMENT,
    LEFT_MENU
}
