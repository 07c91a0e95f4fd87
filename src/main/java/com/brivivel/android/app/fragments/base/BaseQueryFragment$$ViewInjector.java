/*
 * Binds the list, swipe layout and progress layout of a BaseQueryFragment to its fields and clears
 * them in reset.
 */
package com.brivivel.android.app.fragments.base;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Helper class to inject views in BaseQueryFragment
 * @see ButterKnife
 */
public class BaseQueryFragment$$ViewInjector<T extends BaseQueryFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails if its id is missing, so any layout this injector runs on
        // must contain all three ids.
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.listView = finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    }

    @Override
    public void reset(T target) {
        // Reached from BaseAppFragment.onDestroyView through ButterKnife.reset, so no destroyed
        // view stays referenced.
        target.listView = null;
        target.swipeRefreshLayout = null;
        target.progressLayout = null;
    }
}
