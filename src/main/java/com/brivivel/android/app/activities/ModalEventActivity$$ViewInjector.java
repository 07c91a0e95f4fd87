/*
 * Binds ModalEventActivity's toolbar padding view and toolbar into its fields, and clears both on
 * reset. The padding view is stored as a plain View, so only the toolbar needs a cast after the
 * required-view lookup.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class ModalEventActivity$$ViewInjector<T extends com.brivivel.android.app.activities.ModalEventActivity> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_padding_view, "field 'mToolbarPaddingView'");
    target.mToolbarPaddingView = view;
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'mActivityToolbar'");
    target.mActivityToolbar = finder.castView(view, R.id.activity_toolbar, "field 'mActivityToolbar'");
  }

  @Override public void reset(T target) {
    target.mToolbarPaddingView = null;
    target.mActivityToolbar = null;
  }
}
