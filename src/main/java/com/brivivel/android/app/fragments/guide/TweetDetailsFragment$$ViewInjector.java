package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class TweetDetailsFragment$$ViewInjector<T extends TweetDetailsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.avatar_image_view, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.avatar_image_view, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.screen_name_text_view, "field 'screenNameTextView'");
    target.screenNameTextView = finder.castView(view, R.id.screen_name_text_view, "field 'screenNameTextView'");
    view = finder.findRequiredView(source, R.id.tweet_text, "field 'tweetTextView'");
    target.tweetTextView = finder.castView(view, R.id.tweet_text, "field 'tweetTextView'");
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'timeTextView'");
  }

  @Override public void reset(T target) {
    target.progressLayout = null;
    target.avatarImageView = null;
    target.nameTextView = null;
    target.screenNameTextView = null;
    target.tweetTextView = null;
    target.timeTextView = null;
  }
}
