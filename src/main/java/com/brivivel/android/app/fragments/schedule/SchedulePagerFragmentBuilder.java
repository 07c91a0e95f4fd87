/*
 * Builds SchedulePagerFragment instances whose argument bundle holds the required featureId, and
 * copies that value back into the fragment's featureId field through injectArguments. build()
 * creates a new fragment, while build(F) attaches the same bundle to a caller-supplied subclass
 * instance.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

public final class SchedulePagerFragmentBuilder {
  private final Bundle mArguments;

  public SchedulePagerFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }

  public static SchedulePagerFragment newSchedulePagerFragment(String featureId) {
    return new SchedulePagerFragmentBuilder(featureId).build();
  }

  /**
   * This throws IllegalStateException when the fragment has no arguments or lacks the key; a null
   * featureId passes, because containsKey is still true.
   */
  public static final void injectArguments(SchedulePagerFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public SchedulePagerFragment build() {
    SchedulePagerFragment fragment = new SchedulePagerFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public  <F extends SchedulePagerFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
