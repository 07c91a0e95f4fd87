/*
 * Binds the two icons, the message text and the time label of one notification row into the
 * holder's fields through Butter Knife, and nulls them again on reset.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class NotificationsAdapter$NotificationViewHolder$$ViewInjector<T extends NotificationsAdapter$NotificationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each castView converts the found View to the field's declared type, so a layout whose widget
    // type does not match fails here rather than later in bindView.
    view = finder.findRequiredView(source, R.id.main_icon, "field 'mainIcon'");
    target.mainIcon = finder.castView(view, R.id.main_icon, "field 'mainIcon'");
    view = finder.findRequiredView(source, R.id.small_icon, "field 'smallIcon'");
    target.smallIcon = finder.castView(view, R.id.small_icon, "field 'smallIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'time'");
    target.time = finder.castView(view, R.id.time_text_view, "field 'time'");
  }

  @Override public void reset(T target) {
    target.mainIcon = null;
    target.smallIcon = null;
    target.text = null;
    target.time = null;
  }
}
