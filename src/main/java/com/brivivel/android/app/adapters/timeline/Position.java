package com.brivivel.android.app.adapters.timeline;

/**
 * Where a row sits in the list, which decides the connector lines drawn above and below its icon.
 */
public enum Position {
    TOP,
    MIDDLE,
    BOTTOM,
    SINGLE
}
