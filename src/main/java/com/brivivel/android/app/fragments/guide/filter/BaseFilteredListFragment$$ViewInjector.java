/*
 * Binds the five view fields of a BaseFilteredListFragment and later clears them. inject looks up
 * each view by resource id as required and casts it to the field's type. reset sets every one of
 * those fields back to null.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class BaseFilteredListFragment$$ViewInjector<T extends BaseFilteredListFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a failed lookup or cast reports which binding
    // broke.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.filter_results_layout, "field 'mFilterResultsView'");
    // Assigned without a cast because the field is declared as a plain View.
    target.mFilterResultsView = view;
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.empty_text, "field 'mEmptyText'");
  }

  /**
   * Nulls each field that inject set, so the target keeps no view references after this runs.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mFilterResultsView = null;
    target.mEmptyText = null;
  }
}
