package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

/**
 * featureId names the map feature whose places are shown. It travels in the arguments Bundle, so it
 * comes back when the system re-creates the fragment.
 */
public final class MapListFragmentBuilder {
  private final Bundle mArguments;

  public MapListFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }

  public static MapListFragment newMapListFragment(String featureId) {
    return new MapListFragmentBuilder(featureId).build();
  }

  public static final void injectArguments(MapListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");
  }

  public MapListFragment build() {
    MapListFragment fragment = new MapListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends MapListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
