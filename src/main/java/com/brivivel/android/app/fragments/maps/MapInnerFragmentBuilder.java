package com.brivivel.android.app.fragments.maps;

import com.brivivel.android.app.fragments.guide.MapFragment;
import com.brivivel.android.app.fragments.guide.MapFragmentBuilder;

/**
 * Builds the map page of MapFeatureFragment: the guide map of the given map feature's places.
 */
public final class MapInnerFragmentBuilder {
  private final MapFragmentBuilder mBuilder;

  public MapInnerFragmentBuilder(String featureId) {
    mBuilder = new MapFragmentBuilder(featureId);
  }

  public MapFragment build() {
    return mBuilder.build();
  }
}
