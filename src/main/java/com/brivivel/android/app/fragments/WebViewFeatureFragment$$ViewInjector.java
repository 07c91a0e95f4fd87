package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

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
    view.setOnClickListener(new BackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.go_forward, "field 'mGoForward' and method 'onForwardClick'");
    target.goForwardButton = finder.castView(view, R.id.go_forward, "field 'mGoForward'");
    view.setOnClickListener(new ForwardClickListener(this, target));
    // Share and refresh get click listeners only. No field holds them, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClick'");
    view.setOnClickListener(new ShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.refresh, "method 'onRefreshClick'");
    view.setOnClickListener(new RefreshClickListener(this, target));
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

  /**
   * A debounced tap on the back arrow calls onBackClick on the fragment.
   */
  static class BackClickListener extends DebouncingOnClickListener {
    final WebViewFeatureFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

    BackClickListener(WebViewFeatureFragment$$ViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(View view) {
      fragment.onBackClick();
    }
  }

  /**
   * A debounced tap on the forward arrow calls onForwardClick on the fragment.
   */
  static class ForwardClickListener extends DebouncingOnClickListener {
    final WebViewFeatureFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

    ForwardClickListener(WebViewFeatureFragment$$ViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(View view) {
      fragment.onForwardClick();
    }
  }

  /**
   * A debounced tap on the share button calls onShareClick on the fragment.
   */
  static class ShareClickListener extends DebouncingOnClickListener {
    final WebViewFeatureFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

    ShareClickListener(WebViewFeatureFragment$$ViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(View view) {
      fragment.onShareClick();
    }
  }

  /**
   * A debounced tap on the refresh button calls onRefreshClick on the fragment.
   */
  static class RefreshClickListener extends DebouncingOnClickListener {
    final WebViewFeatureFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

    RefreshClickListener(WebViewFeatureFragment$$ViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(View view) {
      fragment.onRefreshClick();
    }
  }
}
