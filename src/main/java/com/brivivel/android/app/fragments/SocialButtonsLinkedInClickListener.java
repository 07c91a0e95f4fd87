package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the LinkedIn button reaches the holder, which calls loginWithLinkedIn on
 * its listener.
 */
class SocialButtonsLinkedInClickListener extends DebouncingOnClickListener {
  final SocialButtonsFragmentButtonsViewHolderViewInjector injector;
  final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

  SocialButtonsLinkedInClickListener(SocialButtonsFragmentButtonsViewHolderViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
    this.injector = injector;
    this.holder = holder;
  }
  @Override public void doClick(View view) {
    holder.onLinkedInClick();
  }
}
