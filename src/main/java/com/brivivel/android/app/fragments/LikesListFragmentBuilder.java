package com.brivivel.android.app.fragments;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The argument keys written here must match the ones read back in injectArguments.
 */
public final class LikesListFragmentBuilder {
  private final Bundle mArguments;

  public LikesListFragmentBuilder(boolean isPhotoTimeline, ArrayList<String> likedAttendeeIds, String timelineId) {
    mArguments = new Bundle();
    mArguments.putBoolean("isPhotoTimeline", isPhotoTimeline);
    mArguments.putStringArrayList("likedAttendeeIds", likedAttendeeIds);
    mArguments.putString("timelineId", timelineId);
  }

  public static LikesListFragment newLikesListFragment(boolean isPhotoTimeline, ArrayList<String> likedAttendeeIds, String timelineId) {
    return new LikesListFragmentBuilder(isPhotoTimeline, likedAttendeeIds, timelineId).build();
  }

  /**
   * All three arguments are required. A missing bundle or key throws IllegalStateException, but a
   * key present with a null value passes.
   */
  public static final void injectArguments(LikesListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("isPhotoTimeline")) throw new IllegalStateException("required argument isPhotoTimeline is not set");
    fragment.isPhotoTimeline = args.getBoolean("isPhotoTimeline");
    if (!args.containsKey("likedAttendeeIds")) throw new IllegalStateException("required argument likedAttendeeIds is not set");
    fragment.likedAttendeeIds = args.getStringArrayList("likedAttendeeIds");
    if (!args.containsKey("timelineId")) throw new IllegalStateException("required argument timelineId is not set");
    fragment.timelineId = args.getString("timelineId");
  }

  public LikesListFragment build() {
    LikesListFragment fragment = new LikesListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Shares the same Bundle instance, so fragments built from one builder share their arguments.
   */
  public <F extends LikesListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
