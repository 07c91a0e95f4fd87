/*
 * Binds the splash layout's image view and loading text view onto the matching fields of a
 * SplashActivity through the ButterKnife Finder, and clears both fields again in reset.
 */
package com.brivivel.android.app.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class SplashActivity$$ViewInjector<T extends com.brivivel.android.app.activities.SplashActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted string only names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.splash_image_view, "field 'splashImageView'");
    target.splashImageView = finder.castView(view, R.id.splash_image_view, "field 'splashImageView'");
    view = finder.findRequiredView(source, R.id.loading_textview, "field 'loadingTextView'");
    target.loadingTextView = finder.castView(view, R.id.loading_textview, "field 'loadingTextView'");
  }

  @Override public void reset(T target) {
    target.splashImageView = null;
    target.loadingTextView = null;
  }
}
