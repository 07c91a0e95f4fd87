package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the Google+ button reaches the holder, which calls loginWithGooglePlus on
 * its listener.
 */
class SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$4 extends DebouncingOnClickListener {
  final SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector;
  final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

  SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$4(SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
    this.injector = injector;
    this.holder = holder;
  }
  @Override public void doClick(View view) {
    holder.onGooglePlusClick();
  }
}
