/*
 * Builds AttendeeFilteredListFragment with an arguments Bundle and reads the arguments back.
 * filterData stores the filter as a Parcelable under "filterData", build attaches the Bundle, and
 * injectArguments copies the value into the fragment's filterData field. Every fragment built by
 * one builder gets the same Bundle instance.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

public final class AttendeeFilteredListFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AttendeeFilteredListFragmentBuilder filterData(AttendeeFilterData filterData) {
    mArguments.putParcelable("filterData", filterData);
    return this;
  }

  public static final void injectArguments(AttendeeFilteredListFragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment with no arguments at all is rejected, while a Bundle without "filterData" keeps
    // the fragment's default empty filter.
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (args.containsKey("filterData")) {
      fragment.filterData = (com.brivivel.android.app.fragments.guide.filter.AttendeeFilterData) args.getParcelable("filterData");
    }
  }

  public AttendeeFilteredListFragment build() {
    AttendeeFilteredListFragment fragment = new AttendeeFilteredListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Gives the same arguments to a caller-supplied instance, which may be a subclass, and returns
   * it with its own type.
   */
  public <F extends com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
