package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

/**
 * <p>
 * This class uses a fluent builder pattern. Simply chain the methods
 * after the constructor and call the {@link #build} method to retrieve
 * the constructed object.
 * <p>
 * Example:
 * <blockquote><pre>
 * ScheduleFilteredListFragment fragment =
 *     new ScheduleFilteredListFragmentBuilder(paramFeatureID(String value))
 *         .filterData(ScheduleFiltersFragment.ScheduleFilterData value)
 *         .build();
 * </pre></blockquote>
 */
@SuppressWarnings("all")
public final class ScheduleFilteredListFragmentBuilder {
  /**
   * The keys written here must match the ones read in injectArguments.
   */
  private final Bundle mArguments = new Bundle();

  /**
   * Constructs a new builder with a mandatory target.
   *
   */
  public ScheduleFilteredListFragmentBuilder(java.lang.String paramFeatureID) {
    mArguments.putString("paramFeatureID", paramFeatureID);
  }

  public static ScheduleFilteredListFragment newScheduleFilteredListFragment(java.lang.String paramFeatureID) {
    return new ScheduleFilteredListFragmentBuilder(paramFeatureID).build();
  }

  /**
   * Optional. Without it the fragment keeps its default empty filter, which shows every session.
   */
  public ScheduleFilteredListFragmentBuilder filterData(ScheduleFiltersFragment.ScheduleFilterData filterData) {
    mArguments.putParcelable("filterData", filterData);
    return this;
  }

  /**
   * Injects the arguments set in this builder.
   *
   * @param  target An instance of {@link ScheduleFilteredListFragment}.
   *
   * @see ScheduleFilteredListFragment
   */
  public static final void injectArguments(ScheduleFilteredListFragment target) {
    Bundle arguments = target.getArguments();
    // Thrown when the fragment was created without setArguments, for example through the no-arg
    // constructor alone.
    if (arguments == null) {
      throw new IllegalStateException("No arguments set");
    }

    // filterData is assigned before the required id is checked. A missing id therefore still
    // leaves filterData replaced before the exception.
    if (arguments.containsKey("filterData")) {
      target.filterData = (ScheduleFiltersFragment.ScheduleFilterData) arguments.getParcelable("filterData");
    }

    if (!arguments.containsKey("paramFeatureID")) {
      throw new IllegalStateException("required argument paramFeatureID is not set");
    }
    target.featureId = arguments.getString("paramFeatureID");
  }

  /**
   * @return The built {@link ScheduleFilteredListFragment} instance.
   *
   * @see ScheduleFilteredListFragment
   */
  public ScheduleFilteredListFragment build() {
    ScheduleFilteredListFragment fragment = new ScheduleFilteredListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects the arguments set in this builder to the given target.
   *
   * @param  target An instance of {@link ScheduleFilteredListFragment}.
   *
   * @see ScheduleFilteredListFragment
   */
  public <F extends ScheduleFilteredListFragment> F build(F target) {
    // Lets a subclass or an existing instance receive the same arguments.
    target.setArguments(mArguments);
    return target;
  }
}
