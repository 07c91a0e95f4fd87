/*
 * Binds the three views the guide dashboard needs: the view pager, the header view and the circle
 * page indicator. Each one is found by id as a required view and cast to its field's type. reset
 * sets all three fields to null so the fragment no longer holds the destroyed view hierarchy.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class GuideDashboardFragment$$ViewInjector<T extends GuideDashboardFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.header_view, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.pager_indicator, "field 'mCirclePageIndicator'");
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mHeaderView = null;
    target.mCirclePageIndicator = null;
  }
}
