package com.brivivel.android.app.activities;

import com.brivivel.android.app.activities.base.BaseAppActivity;

/**
 * Common base of the two shells (the drawer activities and the guide activities). The status bar
 * follows the toolbar color.
 */
public abstract class BaseMainWtfActivity extends BaseAppActivity {

    @Override
    protected void setToolbarColor(int color) {
        super.setToolbarColor(color);
        setStatusBarColor(color);
    }

    /**
     * Called with the app color each time the toolbar is painted. Does nothing here; a shell
     * paints the status bar its own way.
     */
    protected void setStatusBarColor(int color) {
    }
}
