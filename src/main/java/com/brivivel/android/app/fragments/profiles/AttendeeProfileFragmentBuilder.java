package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;

/**
 * attendeeId travels in the arguments Bundle, so it comes back when the system re-creates the
 * fragment.
 */
public final class AttendeeProfileFragmentBuilder {
  private final Bundle mArguments;

  public AttendeeProfileFragmentBuilder(String attendeeId) {
    mArguments = new Bundle();
    mArguments.putString("attendeeId", attendeeId);
  }

  public static AttendeeProfileFragment newAttendeeProfileFragment(String attendeeId) {
    return new AttendeeProfileFragmentBuilder(attendeeId).build();
  }

  public static final void injectArguments(AttendeeProfileFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    // containsKey only checks presence, so a stored null attendeeId passes and is assigned as null.
    if (!args.containsKey("attendeeId")) {
      throw new IllegalStateException("required argument attendeeId is not set");
    }
    fragment.attendeeId = args.getString("attendeeId");
  }

  public AttendeeProfileFragment build() {
    AttendeeProfileFragment fragment = new AttendeeProfileFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Each call passes this builder's single Bundle, so repeated builds share one arguments object.
   */
  public <F extends AttendeeProfileFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
