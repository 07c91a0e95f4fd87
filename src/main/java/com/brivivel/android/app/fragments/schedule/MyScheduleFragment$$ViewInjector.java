/*
 * Binds the fragment's list and empty-state views from the inflated layout by resource id, and
 * clears both references on reset.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class MyScheduleFragment$$ViewInjector<T extends MyScheduleFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, so both views
    // are mandatory in the layout.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
    target.emptyView = null;
  }
}
