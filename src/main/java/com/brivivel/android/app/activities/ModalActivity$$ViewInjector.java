/*
 * Binds the toolbar and content frame of ModalActivity's inflated layout into its fields, and
 * clears them again. inject looks up each id as a required view and casts it to the field's type,
 * and reset nulls both fields.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class ModalActivity$$ViewInjector<T extends com.brivivel.android.app.activities.ModalActivity> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.content_frame, "field 'mContentFrame'");
    target.mContentFrame = finder.castView(view, R.id.content_frame, "field 'mContentFrame'");
  }

  /**
   * Clears only the field references; the views themselves are left alone.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mContentFrame = null;
  }
}
