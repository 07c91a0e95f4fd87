package com.brivivel.android.app.fragments.profile;

import android.os.Bundle;

/**
 * The argument keys written here must match the ones read back in injectArguments.
 */
public final class SignupFragmentBuilder {
  private final Bundle mArguments;

  public SignupFragmentBuilder() {
    mArguments = new Bundle();
  }

  public static SignupFragment newSignupFragment() {
    return new SignupFragmentBuilder().build();
  }

  public SignupFragmentBuilder nextEventId(String nextEventId) {
    mArguments.putString("nextEventId", nextEventId);
    return this;
  }

  /**
   * nextEventId is optional, so only a missing bundle throws IllegalStateException.
   */
  public static final void injectArguments(SignupFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    if (args.containsKey("nextEventId")) {
      fragment.nextEventId = args.getString("nextEventId");
    }
  }

  public SignupFragment build() {
    SignupFragment fragment = new SignupFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Shares the same Bundle instance, so fragments built from one builder share their arguments.
   */
  public <F extends SignupFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
