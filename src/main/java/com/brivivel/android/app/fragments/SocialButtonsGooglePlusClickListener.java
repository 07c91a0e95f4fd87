package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the Google+ button reaches the holder, which calls loginWithGooglePlus on
 * its listener.
 */
class SocialButtonsGooglePlusClickListener extends DebouncingOnClickListener {
  final SocialButtonsFragmentButtonsViewHolderViewInjector injector;
  final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

  SocialButtonsGooglePlusClickListener(SocialButtonsFragmentButtonsViewHolderViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
    this.injector = injector;
    this.holder = holder;
  }
  @Override public void doClick(View view) {
    holder.onGooglePlusClick();
  }
}
