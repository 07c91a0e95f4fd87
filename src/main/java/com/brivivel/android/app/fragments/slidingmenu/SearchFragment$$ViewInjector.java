/*
 * Binds the search fragment's list and empty-text views from the layout onto its fields; reset
 * nulls both fields afterwards.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class SearchFragment$$ViewInjector<T extends SearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast; the quoted text names the field in failure
    // messages.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.emptyTextView = null;
  }
}
