/*
 * Binds the badge list and its swipe-to-refresh container from the inflated layout into a
 * BadgesListFragment's fields, and wires row taps to the fragment's onBadgeClick. Both views are
 * looked up as required and cast to their widget types, and reset nulls the fields so the fragment
 * stops referencing views that have been torn down.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brivivel.pro_show.R;

public class BadgesListFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.BadgesListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list' and method 'onBadgeClick'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'list'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the tapped row view and its position are passed on; the parent and row id are
          // dropped, so the fragment works from the position alone.
          target.onBadgeClick(p1, p2);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Clears exactly the two fields set by inject, so both must be reassigned by a later inject
   * before use.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
