/*
 * Binds ScheduleFiltersFragment's recycler view with ButterKnife on top of the base filter
 * fragment's bindings: inject looks it up after the superclass bindings, and reset clears it after
 * the superclass reset.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class ScheduleFiltersFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.filter.ScheduleFiltersFragment> extends com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails if the layout lacks R.id.recycler_view.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRecyclerView = null;
  }
}
