/*
 * Binds the fragment's three view fields to layout views found by id, and clears them again in
 * reset. findRequiredView fails when an id is absent, so the layout must contain recycler_view,
 * empty and swipe_layout; the quoted field names only label that failure.
 */
package com.brivivel.android.app.fragments.bookmarks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class FeatureBookmarksFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.emptyView = view;
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Drops the references so the fragment no longer holds views from a layout that has been torn
   * down.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;
  }
}
