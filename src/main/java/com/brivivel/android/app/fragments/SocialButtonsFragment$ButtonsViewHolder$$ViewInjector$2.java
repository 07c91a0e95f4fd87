package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the Facebook button reaches the holder, which calls loginWithFacebook on
 * its listener.
 */
class SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$2 extends DebouncingOnClickListener {
  final SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector;
  final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

  SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$2(SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
    this.injector = injector;
    this.holder = holder;
  }
  @Override public void doClick(View view) {
    holder.onFacebookClick();
  }
}
