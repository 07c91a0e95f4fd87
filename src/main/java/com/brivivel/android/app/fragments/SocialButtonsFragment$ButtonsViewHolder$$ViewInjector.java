package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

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
    view.setOnClickListener(new LinkedInClickListener(this, target));
    view = finder.findRequiredView(source, R.id.facebook_button, "field 'facebookButton' and method 'onFacebookClick'");
    target.facebookButton = view;
    view.setOnClickListener(new FacebookClickListener(this, target));
    view = finder.findRequiredView(source, R.id.twitter_button, "field 'twitterButton' and method 'onTwitterClick'");
    target.twitterButton = view;
    view.setOnClickListener(new TwitterClickListener(this, target));
    view = finder.findRequiredView(source, R.id.google_plus_button, "field 'googlePlusButton' and method 'onGooglePlusClick'");
    target.googlePlusButton = view;
    view.setOnClickListener(new GooglePlusClickListener(this, target));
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

  /**
   * A debounced click on the LinkedIn button reaches the holder, which calls loginWithLinkedIn on
   * its listener.
   */
  static class LinkedInClickListener extends DebouncingOnClickListener {
    final SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector;
    final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

    LinkedInClickListener(SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
      this.injector = injector;
      this.holder = holder;
    }
    @Override public void doClick(View view) {
      holder.onLinkedInClick();
    }
  }

  /**
   * A debounced click on the Facebook button reaches the holder, which calls loginWithFacebook on
   * its listener.
   */
  static class FacebookClickListener extends DebouncingOnClickListener {
    final SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector;
    final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

    FacebookClickListener(SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
      this.injector = injector;
      this.holder = holder;
    }
    @Override public void doClick(View view) {
      holder.onFacebookClick();
    }
  }

  /**
   * A debounced click on the Twitter button reaches the holder, which calls loginWithTwitter on its
   * listener.
   */
  static class TwitterClickListener extends DebouncingOnClickListener {
    final SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector;
    final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

    TwitterClickListener(SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
      this.injector = injector;
      this.holder = holder;
    }
    @Override public void doClick(View view) {
      holder.onTwitterClick();
    }
  }

  /**
   * A debounced click on the Google+ button reaches the holder, which calls loginWithGooglePlus on
   * its listener.
   */
  static class GooglePlusClickListener extends DebouncingOnClickListener {
    final SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector;
    final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

    GooglePlusClickListener(SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
      this.injector = injector;
      this.holder = holder;
    }
    @Override public void doClick(View view) {
      holder.onGooglePlusClick();
    }
  }
}
