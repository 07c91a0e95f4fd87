/*
 * Drives a filter results panel: it binds its views from the given root, tints the root darker
 * than the activity's color, shows the result count, and hides the panel before running the
 * caller's clear callback.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

public class FilterPanelController {

    View panelLayout;

    TextView resultsCountTextView;

    private BaseAppActivity mBaseAppActivity;
    private Runnable mOnClearListener;

    public FilterPanelController(BaseAppActivity baseAppActivity, View root, Runnable onClearListener) {
        mOnClearListener = onClearListener;
        mBaseAppActivity = baseAppActivity;

        // Must run before clear or setFilteredResultCount, since they use the fields it fills.
        ButterKnife.inject(this, root);

        root.setBackgroundColor(Utils.darkerColor(mBaseAppActivity.getAppColor()));
    }

    public void clear() {
        // Hides the panel before the callback runs, so the callback sees it already gone.
        panelLayout.setVisibility(View.GONE);
        mOnClearListener.run();
    }

    public void setFilteredResultCount(int result) {
        resultsCountTextView.setText(mBaseAppActivity.getString(R.string.d_results, result));
    }

}
