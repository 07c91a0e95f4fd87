package com.brivivel.android.app.utils;

/**
 * The way a list is being scrolled: UP towards its start, DOWN towards its end.
 */
public enum ScrollableContainer$Direction {
    UP,
    DOWN
}
