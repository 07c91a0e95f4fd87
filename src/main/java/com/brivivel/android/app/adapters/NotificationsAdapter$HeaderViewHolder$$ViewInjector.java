/*
 * Binds the four views of a notification section header into the holder's fields through Butter
 * Knife, and sets them back to null on reset.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class NotificationsAdapter$HeaderViewHolder$$ViewInjector<T extends NotificationsAdapter$HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.event_name, "field 'name'");
    target.name = finder.castView(view, R.id.event_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clearButton'");
    // The two clear buttons are kept as plain View, so no cast is needed; findRequiredView fails
    // at bind time if an id is missing from the inflated layout.
    target.clearButton = view;
    view = finder.findRequiredView(source, R.id.clear_confirmation, "field 'clearConfirmationButton'");
    target.clearConfirmationButton = view;
  }

  /**
   * Drops every view reference so a detached holder does not keep its header view alive.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.clearButton = null;
    target.clearConfirmationButton = null;
  }
}
