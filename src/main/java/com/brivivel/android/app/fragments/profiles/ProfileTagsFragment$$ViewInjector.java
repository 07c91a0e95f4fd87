package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class ProfileTagsFragment$$ViewInjector<T extends ProfileTagsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_text_view, "field 'mAboutTextView'");
    target.mAboutTextView = finder.castView(view, R.id.about_text_view, "field 'mAboutTextView'");
    view = finder.findRequiredView(source, R.id.url_text_view, "field 'mUrlTextView'");
    target.mUrlTextView = finder.castView(view, R.id.url_text_view, "field 'mUrlTextView'");
    target.mInterestsHeader = finder.findRequiredView(source, R.id.interests_header, "field 'mInterestsHeader'");
    view = finder.findRequiredView(source, R.id.interests_layout, "field 'mInterestsLayout'");
    target.mInterestsLayout = finder.castView(view, R.id.interests_layout, "field 'mInterestsLayout'");
  }

  @Override public void reset(T target) {
    target.mAboutTextView = null;
    target.mUrlTextView = null;
    target.mInterestsHeader = null;
    target.mInterestsLayout = null;
  }
}
