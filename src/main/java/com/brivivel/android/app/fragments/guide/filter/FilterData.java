package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcelable;

/**
 * A filter chosen on a filter screen. It travels between the list and its filter screen in a
 * Bundle, so it is Parcelable.
 */
public interface FilterData extends Parcelable {

    /**
     * True when nothing is selected, so every item passes.
     */
    boolean isEmpty();

    /**
     * Drops every selection in place.
     */
    void clear();
}
