package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced tap on the share button calls onShareClick on the fragment.
 */
class WebViewFeatureShareClickListener extends DebouncingOnClickListener {
  final WebViewFeatureFragmentViewInjector injector;
  final com.brivivel.android.app.fragments.WebViewFeatureFragment fragment;

  WebViewFeatureShareClickListener(WebViewFeatureFragmentViewInjector injector, com.brivivel.android.app.fragments.WebViewFeatureFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(View view) {
    fragment.onShareClick();
  }
}
