package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced tap on the refresh button calls onRefreshClick on the fragment.
 */
class WebViewFeatureRefreshClickListener extends DebouncingOnClickListener {
  final WebViewFeatureFragmentViewInjector injector;
  final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

  WebViewFeatureRefreshClickListener(WebViewFeatureFragmentViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(View view) {
    fragment.onRefreshClick();
  }
}
