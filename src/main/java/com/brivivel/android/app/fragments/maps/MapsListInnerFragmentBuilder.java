package com.brivivel.android.app.fragments.maps;

import com.brivivel.android.app.fragments.guide.MapListFragment;
import com.brivivel.android.app.fragments.guide.MapListFragmentBuilder;

/**
 * Builds the list page of MapFeatureFragment: the guide list of the given map feature's places.
 */
public final class MapsListInnerFragmentBuilder {
  private final MapListFragmentBuilder mBuilder;

  public MapsListInnerFragmentBuilder(String featureId) {
    mBuilder = new MapListFragmentBuilder(featureId);
  }

  public MapListFragment build() {
    return mBuilder.build();
  }
}
