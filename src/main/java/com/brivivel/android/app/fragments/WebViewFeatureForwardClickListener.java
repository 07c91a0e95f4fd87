package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced tap on the forward arrow calls onForwardClick on the fragment.
 */
class WebViewFeatureForwardClickListener extends DebouncingOnClickListener {
  final WebViewFeatureFragmentViewInjector injector;
  final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

  WebViewFeatureForwardClickListener(WebViewFeatureFragmentViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(View view) {
    fragment.onForwardClick();
  }
}
