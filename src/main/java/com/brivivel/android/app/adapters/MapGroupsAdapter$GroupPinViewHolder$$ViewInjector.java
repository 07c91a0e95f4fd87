/*
 * Extends the filter row binding with a group pin image. The base fields are bound first, then
 * groupPin from the group_pin id. On reset, the base fields are cleared before groupPin.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.adapters.base.FilterViewHolder$$ViewInjector;
import com.brivivel.pro_show.R;

public class MapGroupsAdapter$GroupPinViewHolder$$ViewInjector<T extends MapGroupsAdapter$GroupPinViewHolder> extends FilterViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling super first fills the fields the holder inherits from FilterViewHolder before this
    // class binds its own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.group_pin, "field 'groupPin'");
    target.groupPin = finder.castView(view, R.id.group_pin, "field 'groupPin'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.groupPin = null;
  }
}
