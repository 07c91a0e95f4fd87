package com.brivivel.android.app.fragments;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivivel.android.app.widget.ProgressLayout;

/**
 * A WebViewClient tied to one WebViewFragment. It keeps every navigation inside the WebView and
 * shows the progress state while a page loads. When the page finishes it shows the content state
 * and calls the fragment's onPageLoaded hook. It reads the fragment's package-private
 * progressLayout directly.
 */
class WebViewFragmentWebViewClient extends WebViewClient {
  final WebViewFragment fragment;

  WebViewFragmentWebViewClient(WebViewFragment fragment) {
    this.fragment = fragment;
  }
  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning false lets the WebView load every clicked link itself instead of passing it to
    // another app.
    return false;
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    fragment.progressLayout.switchState(ProgressLayout.State.PROGRESS);
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The content state is set before the hook runs, so the history an override reads already
    // includes the finished page.
    fragment.progressLayout.switchState(ProgressLayout.State.CONTENT);
    fragment.onPageLoaded(url);
  }
}
