/*
 * Fills the pager fragment's three view fields with ButterKnife and clears them again: inject
 * finds each required view by resource id in the source, casts it to the field's type and assigns
 * it to the target, and reset sets the same three fields back to null.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.PagerNavigator;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

public class PagerFragment$$ViewInjector<T extends PagerFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, putting the quoted field
        // description in its message, so a layout lacking any of these three ids fails during
        // injection.
        view = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"),
                R.id.pager, "field 'mViewPager'");
        target.viewPager = (ViewPager) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"),
                R.id.progress_layout, "field 'mProgressLayout'");
        target.progressLayout = (ProgressLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.pager_navigator, "field 'pagerNavigator'"),
                R.id.pager_navigator, "field 'pagerNavigator'");
        target.pagerNavigator = (PagerNavigator) view;
    }

    @Override
    public void reset(T target) {
        target.viewPager = null;
        target.progressLayout = null;
        target.pagerNavigator = null;
    }
}
