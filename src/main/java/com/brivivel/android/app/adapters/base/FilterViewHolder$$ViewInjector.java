/*
 * ButterKnife injector that finds the required filter_name view in the source and assigns it, cast
 * to TextView, to the holder's filterName field. reset clears that field again.
 */
package com.brivivel.android.app.adapters.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class FilterViewHolder$$ViewInjector<T extends FilterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.filterName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.filter_name, "field 'filterName'"), R.id.filter_name, "field 'filterName'");
  }

  @Override public void reset(T target) {
    target.filterName = null;
  }
}
