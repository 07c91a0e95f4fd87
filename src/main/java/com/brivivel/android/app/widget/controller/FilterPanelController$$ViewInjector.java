/*
 * Binds FilterPanelController's view fields by resource ID inside the given root and wires the
 * clear button to call clear. inject fills the fields, and reset sets them back to null.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class FilterPanelController$$ViewInjector<T extends FilterPanelController> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the ID is missing from the source.
    view = (View) finder.findRequiredView(source, R.id.filter_results_layout, "field 'mPanelLayout'");
    target.panelLayout = view;
    view = (View) finder.findRequiredView(source, R.id.results_count_text_view, "field 'mResultsCountTextView'");
    target.resultsCountTextView = (TextView) finder.castView(view, R.id.results_count_text_view, "field 'mResultsCountTextView'");
    view = (View) finder.findRequiredView(source, R.id.clear_button, "method 'clear'");
    // The debouncing listener ignores taps that come too soon after one it has already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clear();
      }
    });
  }

  @Override
  public void reset(T target) {
    // The clear button's listener is left in place; only the fields are nulled.
    target.panelLayout = null;
    target.resultsCountTextView = null;
  }
}
