package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

public final class MapsFilteredListFragmentBuilder {
  private final Bundle mArguments;

  /**
   * Create the builder with required arguments.
   */
  public  MapsFilteredListFragmentBuilder(String featureId) {
    mArguments = new Bundle();
    mArguments.putString("featureId", featureId);
  }

  /**
   * Inject the supplied {@code fragment} with any arguments that were supplied to
   * {@link #build()}.
   */
  public static void injectArguments(MapsFilteredListFragment fragment) {
    Bundle args = fragment.getArguments();
    // This throws for a fragment built without arguments or without featureId, e.g. one created
    // directly with new.
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("featureId")) {
      throw new IllegalStateException("required argument featureId is not set");
    }
    fragment.featureId = args.getString("featureId");

    // filterData is optional. If it is absent, the fragment keeps its default empty
    // PlacesFilterData.
    if (args.containsKey("filterData")) {
      fragment.filterData = (com.brivivel.android.app.fragments.guide.MapFiltersFragment.PlacesFilterData) args.getParcelable("filterData");
    }
  }

  /**
   * Add the optional {@code filterData} for this fragment.
   */
  public MapsFilteredListFragmentBuilder filterData(com.brivivel.android.app.fragments.guide.MapFiltersFragment.PlacesFilterData filterData) {
    mArguments.putParcelable("filterData", filterData);
    return this;
  }

  public MapsFilteredListFragment build() {
    MapsFilteredListFragment fragment = new MapsFilteredListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Replaces whatever arguments the given fragment already had with this builder's Bundle.
   */
  public <F extends MapsFilteredListFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Create a new Fragment instance with the required {@code featureId} argument set.
   */
  public static MapsFilteredListFragment newMapsFilteredListFragment(String featureId) {
    return new MapsFilteredListFragmentBuilder(featureId)
      .build();
  }
}
