package com.brivivel.android.app.fragments;

import android.os.Bundle;

import com.brivivel.android.app.model.ProfileDataBundle;

/**
 * The argument keys written here must match the ones read back in injectArguments.
 */
public final class BadgesListFragmentBuilder {
  private final Bundle mArguments;

  public BadgesListFragmentBuilder(ProfileDataBundle profileData, boolean selectable) {
    mArguments = new Bundle();
    mArguments.putParcelable("profileData", profileData);
    mArguments.putBoolean("selectable", selectable);
  }

  public static BadgesListFragment newBadgesListFragment(ProfileDataBundle profileData, boolean selectable) {
    return new BadgesListFragmentBuilder(profileData, selectable).build();
  }

  /**
   * profileData and selectable are both required. A missing bundle or key throws
   * IllegalStateException, but a profileData key present with a null value passes.
   */
  public static final void injectArguments(BadgesListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("profileData")) throw new IllegalStateException("required argument profileData is not set");
    fragment.profileData = (ProfileDataBundle) args.getParcelable("profileData");
    if (!args.containsKey("selectable")) throw new IllegalStateException("required argument selectable is not set");
    fragment.selectable = args.getBoolean("selectable");
  }

  public BadgesListFragment build() {
    BadgesListFragment fragment = new BadgesListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Shares the same Bundle instance, so fragments built from one builder share their arguments.
   */
  public <F extends BadgesListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
