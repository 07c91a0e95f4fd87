/*
 * Binds the no_internet_connection view into the activity's field on inject, and drops that
 * reference on reset.
 */
package com.brivivel.android.app.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class BaseMainActivity$$ViewInjector<T extends BaseMainActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the field, when source lacks this view.
    target.mNoInternetConnectionView = (View) finder.findRequiredView(source, R.id.no_internet_connection, "field 'mNoInternetConnectionView'");
  }

  @Override public void reset(T target) {
    target.mNoInternetConnectionView = null;
  }
}
