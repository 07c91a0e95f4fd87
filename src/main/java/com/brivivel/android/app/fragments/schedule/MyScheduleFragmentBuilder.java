package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;

/**
 * featureId travels in the arguments Bundle, so it comes back when the system re-creates the
 * fragment.
 */
public final class MyScheduleFragmentBuilder {
  private final Bundle mArguments;

  public MyScheduleFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }

  public static MyScheduleFragment newMyScheduleFragment(String featureId) {
    return new MyScheduleFragmentBuilder(featureId).build();
  }

  public static final void injectArguments(MyScheduleFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // containsKey only checks presence, so a stored null featureId passes and is assigned as null.
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public MyScheduleFragment build() {
    MyScheduleFragment fragment = new MyScheduleFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Each call passes this builder's single Bundle, so repeated builds share one arguments object.
   */
  public <F extends MyScheduleFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
