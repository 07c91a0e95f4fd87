package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the Twitter button reaches the holder, which calls loginWithTwitter on its
 * listener.
 */
class SocialButtonsTwitterClickListener extends DebouncingOnClickListener {
  final SocialButtonsFragmentButtonsViewHolderViewInjector injector;
  final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

  SocialButtonsTwitterClickListener(SocialButtonsFragmentButtonsViewHolderViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
    this.injector = injector;
    this.holder = holder;
  }
  @Override public void doClick(View view) {
    holder.onTwitterClick();
  }
}
