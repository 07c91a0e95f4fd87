package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;

import java.util.ArrayList;

/**
 * Packs the fragment's three required arguments into a Bundle. injectArguments reads them back and
 * throws if any key is missing.
 */
public final class MapFiltersFragmentBuilder {
  private final Bundle mArguments;

  public MapFiltersFragmentBuilder(ArrayList<Group> groups, ArrayList<Place> places, MapFiltersFragment.PlacesFilterData placesFilterData) {
    mArguments = new Bundle();
    // Group is only Serializable, so the list travels as one serialized ArrayList.
    mArguments.putSerializable("groups", groups);
    mArguments.putParcelableArrayList("places", places);
    mArguments.putParcelable("placesFilterData", placesFilterData);
  }

  public static MapFiltersFragment newMapFiltersFragment(ArrayList<Group> groups, ArrayList<Place> places, MapFiltersFragment.PlacesFilterData placesFilterData) {
    return new MapFiltersFragmentBuilder(groups, places, placesFilterData).build();
  }

  /**
   * Throws IllegalStateException for a null Bundle or any missing key. Only presence is checked,
   * so a stored null value passes through.
   */
  @SuppressWarnings("unchecked")
  public static final void injectArguments(MapFiltersFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }
    if (!args.containsKey("groups")) {
      throw new IllegalStateException("required argument groups is not set");
    }
    fragment.groups = (ArrayList<Group>) args.getSerializable("groups");
    if (!args.containsKey("places")) {
      throw new IllegalStateException("required argument places is not set");
    }
    fragment.places = args.getParcelableArrayList("places");
    if (!args.containsKey("placesFilterData")) {
      throw new IllegalStateException("required argument placesFilterData is not set");
    }
    fragment.placesFilterData = args.getParcelable("placesFilterData");
  }

  public MapFiltersFragment build() {
    MapFiltersFragment fragment = new MapFiltersFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends MapFiltersFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
