package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class NewTweetFragment$$ViewInjector<T extends NewTweetFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tweet_text, "field 'tweetTextView'");
    target.tweetTextView = finder.castView(view, R.id.tweet_text, "field 'tweetTextView'");
    view = finder.findRequiredView(source, R.id.chars_left, "field 'charsLeftView'");
    target.charsLeftView = finder.castView(view, R.id.chars_left, "field 'charsLeftView'");
  }

  @Override public void reset(T target) {
    target.tweetTextView = null;
    target.charsLeftView = null;
  }
}
