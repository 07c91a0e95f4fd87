package com.brivivel.android.app.fragments.bookmarks;

import android.os.Bundle;

/**
 * The argument keys written here must match the ones read back in injectArguments.
 */
public final class FeatureBookmarksFragmentBuilder {
  private final Bundle mArguments;

  public FeatureBookmarksFragmentBuilder(String appId, String eventId, String featureClassName, String featureId) {
    mArguments = new Bundle();
    mArguments.putString("appId", appId);
    mArguments.putString("eventId", eventId);
    mArguments.putString("featureClassName", featureClassName);
    mArguments.putString("featureId", featureId);
  }

  public static FeatureBookmarksFragment newFeatureBookmarksFragment(String appId, String eventId, String featureClassName, String featureId) {
    return new FeatureBookmarksFragmentBuilder(appId, eventId, featureClassName, featureId).build();
  }

  /**
   * All four arguments are required. A missing bundle or key throws IllegalStateException, but a
   * key present with a null value passes, as eventId does for app-level bookmarks.
   */
  public static final void injectArguments(FeatureBookmarksFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("appId")) {
      throw new IllegalStateException("required argument appId is not set");
    }
    fragment.appId = args.getString("appId");
    if (!args.containsKey("eventId")) {
      throw new IllegalStateException("required argument eventId is not set");
    }
    fragment.eventId = args.getString("eventId");
    if (!args.containsKey("featureClassName")) {
      throw new IllegalStateException("required argument featureClassName is not set");
    }
    fragment.featureClassName = args.getString("featureClassName");
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public FeatureBookmarksFragment build() {
    FeatureBookmarksFragment fragment = new FeatureBookmarksFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Shares the same Bundle instance, so fragments built from one builder share their arguments.
   */
  public <F extends FeatureBookmarksFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
