/*
 * Binds the three views that NewsDetailsFragment displays. inject looks up the web view, the time
 * text and the title text in the source by id, casts each one and stores it on the fragment's
 * fields. reset sets those fields back to null.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class NewsDetailsFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.NewsDetailsFragment> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description names the target field in the error raised when the view is missing
    // or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.time_text_view, "field 'mTime'");
    target.timeText = (TextView) finder.castView(view, R.id.time_text_view, "field 'mTime'");
    view = (View) finder.findRequiredView(source, R.id.title_text_view, "field 'mTitle'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text_view, "field 'mTitle'");
  }

  @Override
  public void reset(T target) {
    target.webView = null;
    target.timeText = null;
    target.titleText = null;
  }
}
