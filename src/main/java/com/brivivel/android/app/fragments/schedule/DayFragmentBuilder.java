package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

/**
 * The argument keys written here must match the ones read back in injectArguments.
 */
public final class DayFragmentBuilder {
  private final Bundle mArguments;

  public DayFragmentBuilder(String dayId, int dayIndex, String featureId) {
    mArguments = new Bundle();
    mArguments.putString("dayId", dayId);
    mArguments.putInt("dayIndex", dayIndex);
    mArguments.putString("featureId", featureId);
  }

  public static DayFragment newDayFragment(String dayId, int dayIndex, String featureId) {
    return new DayFragmentBuilder(dayId, dayIndex, featureId).build();
  }

  public static final void injectArguments(DayFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("dayId")) {
      throw new IllegalStateException("required argument dayId is not set");
    }
    fragment.dayId = args.getString("dayId");
    if (!args.containsKey("dayIndex")) {
      throw new IllegalStateException("required argument dayIndex is not set");
    }
    fragment.dayIndex = args.getInt("dayIndex");
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public DayFragment build() {
    DayFragment fragment = new DayFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends DayFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
