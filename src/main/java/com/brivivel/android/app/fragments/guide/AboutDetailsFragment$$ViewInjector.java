/*
 * Binds the web view and the title text view of an AboutDetailsFragment from its layout, and
 * clears both again on reset. The fragment's fields therefore hold views only between inject and
 * reset.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class AboutDetailsFragment$$ViewInjector<T extends AboutDetailsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain both ids.
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title, "field 'mTitleView'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.titleView = null;
  }
}
