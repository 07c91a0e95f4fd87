package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.pro_show.R;

/**
 * super.inject runs first, so webView and progressLayout are bound before the navigation views.
 */
public class WebViewFeatureFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.WebViewFeatureFragment> extends WebViewFragment$$ViewInjector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBarContainer'");
    target.navigationBarContainer = view;
    view = finder.findRequiredView(source, R.id.go_back, "field 'mGoBack' and method 'onBackClick'");
    target.goBackButton = finder.castView(view, R.id.go_back, "field 'mGoBack'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.go_forward, "field 'mGoForward' and method 'onForwardClick'");
    target.goForwardButton = finder.castView(view, R.id.go_forward, "field 'mGoForward'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$2(this, target));
    // Share and refresh get click listeners only. No field holds them, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$3(this, target));
    view = finder.findRequiredView(source, R.id.refresh, "method 'onRefreshClick'");
    view.setOnClickListener(new WebViewFeatureFragment$$ViewInjector$4(this, target));
  }

  /**
   * Clears the base fields, then the three added here.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.navigationBarContainer = null;
    target.goBackButton = null;
    target.goForwardButton = null;
  }
}
