package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Binds the three containers that SocialButtonsFragment reads. The strings name the field bound to
 * each id.
 */
public class SocialButtonsFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.SocialButtonsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_social_buttons_container, "field 'allButtonsContainer'");
    target.allButtonsContainer = finder.castView(view, R.id.all_social_buttons_container, "field 'allButtonsContainer'");
    view = finder.findRequiredView(source, R.id.some_social_buttons_container, "field 'someButtonsContainer'");
    target.someButtonsContainer = finder.castView(view, R.id.some_social_buttons_container, "field 'someButtonsContainer'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
  }

  /**
   * Clears every field that inject set, so the fragment keeps no references to the old views.
   */
  @Override public void reset(T target) {
    target.allButtonsContainer = null;
    target.someButtonsContainer = null;
    target.rootContainer = null;
  }
}
