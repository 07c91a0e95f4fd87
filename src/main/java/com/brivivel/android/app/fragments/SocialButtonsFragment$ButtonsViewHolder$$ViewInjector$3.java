package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced click on the Twitter button reaches the holder, which calls loginWithTwitter on its
 * listener.
 */
class SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$3 extends DebouncingOnClickListener {
  final SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector;
  final com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder;

  SocialButtonsFragment$ButtonsViewHolder$$ViewInjector$3(SocialButtonsFragment$ButtonsViewHolder$$ViewInjector injector, com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder holder) {
    this.injector = injector;
    this.holder = holder;
  }
  @Override public void doClick(View view) {
    holder.onTwitterClick();
  }
}
