package com.brivivel.android.app.fragments.maps;

import android.os.Bundle;

/**
 * eventId names the map feature shown. title stays in the arguments, where MapFeatureFragment
 * reads it for its screen title.
 */
public final class MapFeatureFragmentBuilder {
  private final Bundle mArguments;

  public MapFeatureFragmentBuilder(String eventId, String title) {
    mArguments = new Bundle();
    mArguments.putString("eventId", eventId);
    mArguments.putString("title", title);
  }

  public static MapFeatureFragment newMapFeatureFragment(String eventId, String title) {
    return new MapFeatureFragmentBuilder(eventId, title).build();
  }

  public static final void injectArguments(MapFeatureFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("eventId")) {
      throw new IllegalStateException("required argument eventId is not set");
    }
    fragment.eventId = args.getString("eventId");
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
  }

  public MapFeatureFragment build() {
    MapFeatureFragment fragment = new MapFeatureFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends MapFeatureFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
