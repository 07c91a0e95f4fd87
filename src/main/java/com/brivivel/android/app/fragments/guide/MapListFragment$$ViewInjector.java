/*
 * Binds MapListFragment's recycler view, swipe layout and empty-state view from its inflated
 * layout by id, and clears those references again in reset.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the views of MapListFragment.
 */
public class MapListFragment$$ViewInjector<T extends MapListFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The quoted field name is used
    // only in that failure message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'mNoContentTextView'");
    // The no-content view is kept as a plain View, so no cast is needed.
    target.noContentView = view;
  }

  @Override
  public void reset(T target) {
    // Drops the view references so the fragment does not hold onto a destroyed view hierarchy.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noContentView = null;
  }
}
