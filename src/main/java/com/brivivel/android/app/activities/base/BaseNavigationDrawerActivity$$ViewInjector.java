package com.brivivel.android.app.activities.base;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.BaseMainActivity$$ViewInjector;
import com.brivivel.pro_show.R;

/**
 * Binds the drawer layout's views to BaseNavigationDrawerActivity's fields, in addition to the
 * views the base class binds. MainActivity and DetailsActivity have no injector of their own, so
 * ButterKnife uses this one for them.
 */
public class BaseNavigationDrawerActivity$$ViewInjector<T extends BaseNavigationDrawerActivity> extends BaseMainActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.activity_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_padding_view, "field 'mToolbarPaddingView'");
    target.mToolbarPaddingView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mToolbarPaddingView = null;
  }
}
