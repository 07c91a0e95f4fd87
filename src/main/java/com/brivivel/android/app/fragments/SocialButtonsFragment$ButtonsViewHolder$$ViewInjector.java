package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Binds the four buttons inside whichever container is passed as source, and gives each button its
 * own click listener. Both fragment containers are bound through this class, so both must use the
 * same four button ids.
 */
public class SocialButtonsFragment$ButtonsViewHolder$$ViewInjector<T extends com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linked_in_button, "field 'linkedinButton' and method 'onLinkedInClick'");
    target.linkedinButton = view;
    view.setOnClickListener(new SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.facebook_button, "field 'facebookButton' and method 'onFacebookClick'");
    target.facebookButton = view;
    view.setOnClickListener(new SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.twitter_button, "field 'twitterButton' and method 'onTwitterClick'");
    target.twitterButton = view;
    view.setOnClickListener(new SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$3(this, target));
    view = finder.findRequiredView(source, R.id.google_plus_button, "field 'googlePlusButton' and method 'onGooglePlusClick'");
    target.googlePlusButton = view;
    view.setOnClickListener(new SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$4(this, target));
  }

  /**
   * Only the fields are cleared. The click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.linkedinButton = null;
    target.facebookButton = null;
    target.twitterButton = null;
    target.googlePlusButton = null;
  }
}
