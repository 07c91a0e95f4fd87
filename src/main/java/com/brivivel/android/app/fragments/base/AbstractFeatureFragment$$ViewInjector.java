/*
 * Binds the two empty-state TextViews of an AbstractFeatureFragment from a view hierarchy and
 * clears them again in reset.
 */
package com.brivivel.android.app.fragments.base;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Helper class to inject views in AbstractFeatureFragment
 * @see ButterKnife
 */
public class AbstractFeatureFragment$$ViewInjector<T extends AbstractFeatureFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from source, so the inflated views must
        // contain both R.id.empty_text and R.id.no_content.
        view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
        target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
        view = finder.findRequiredView(source, R.id.no_content, "field 'mNoContentTextView'");
        target.noContentTextView = finder.castView(view, R.id.no_content, "field 'mNoContentTextView'");
    }

    @Override
    public void reset(T target) {
        // ButterKnife.reset in BaseAppFragment.onDestroyView reaches this, dropping the references
        // to the destroyed views.
        target.emptyTextView = null;
        target.noContentTextView = null;
    }
}
