/*
 * Binds the event row holder's icon, name and checkoutView fields to the views with ids icon, name
 * and checkout, and sets all three to null on reset.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class MenuEventAdapter$EventViewHolder$$ViewInjector<T extends MenuEventAdapter$EventViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The field name checkoutView differs from its id, checkout. A missing id fails with the
    // quoted description naming the field.
    view = finder.findRequiredView(source, R.id.checkout, "field 'checkoutView'");
    target.checkoutView = finder.castView(view, R.id.checkout, "field 'checkoutView'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.name = null;
    target.checkoutView = null;
  }
}
