package com.brivivel.android.app.fragments.maps;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter for a screen's fixed tabs. Each tab's fragment is created once by getItem and kept
 * by the fragment manager while the screen lives.
 */
public abstract class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
