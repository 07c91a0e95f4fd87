package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced tap on the forward arrow calls onForwardClick on the fragment.
 */
class WebViewFeatureFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final WebViewFeatureFragment$$ViewInjector injector;
  final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

  WebViewFeatureFragment$$ViewInjector$2(WebViewFeatureFragment$$ViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(View view) {
    fragment.onForwardClick();
  }
}
