package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the refresh layout, the sticky-header list and the empty view of the notification center.
 */
public class NotificationCenterFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = view;
  }

  /**
   * Clears every field that inject set, so the fragment keeps no references to the old views.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.emptyView = null;
  }
}
