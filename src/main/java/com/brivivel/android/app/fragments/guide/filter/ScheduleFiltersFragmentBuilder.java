package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;

/**
 * <p>
 * This class uses a fluent builder pattern. Simply chain the methods
 * after the constructor and call the {@link #build} method to retrieve
 * the constructed object.
 * <p>
 * Example:
 * <blockquote><pre>
 * ScheduleFiltersFragment fragment =
 *     new ScheduleFiltersFragmentBuilder(allSessions(java.util.ArrayList<Session> value),allTracks(java.util.ArrayList<Track> value),filterData(ScheduleFiltersFragment.ScheduleFilterData value))
 *         .build();
 * </pre></blockquote>
 */
@SuppressWarnings("all")
public final class ScheduleFiltersFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Constructs a new builder with a mandatory target.
   *
   */
  public ScheduleFiltersFragmentBuilder(java.util.ArrayList<Session> allSessions,java.util.ArrayList<Track> allTracks,ScheduleFiltersFragment.ScheduleFilterData filterData) {
    // putParcelableArrayList requires Session and Track to be Parcelable. The lists travel inside
    // the fragment's arguments.
    mArguments.putParcelableArrayList("allSessions", allSessions);
    mArguments.putParcelableArrayList("allTracks", allTracks);
    // The filter fragment reads and edits its own filterData instance, taken from these arguments.
    mArguments.putParcelable("filterData", filterData);
  }

  public static ScheduleFiltersFragment newScheduleFiltersFragment(java.util.ArrayList<Session> allSessions,java.util.ArrayList<Track> allTracks,ScheduleFiltersFragment.ScheduleFilterData filterData) {
    return new ScheduleFiltersFragmentBuilder(allSessions,allTracks,filterData).build();
  }

  /**
   * Injects the arguments set in this builder.
   *
   * @param  target An instance of {@link ScheduleFiltersFragment}.
   *
   * @see ScheduleFiltersFragment
   */
  public static final void injectArguments(ScheduleFiltersFragment target) {
    // All three arguments are required and checked in this order: filterData, allSessions,
    // allTracks. The first one missing throws IllegalStateException.
    Bundle arguments = target.getArguments();
    if (arguments == null) {
      throw new IllegalStateException("No arguments set");
    }

    if (!arguments.containsKey("filterData")) {
      throw new IllegalStateException("required argument filterData is not set");
    }
    target.filterData = (ScheduleFiltersFragment.ScheduleFilterData) arguments.getParcelable("filterData");

    if (!arguments.containsKey("allSessions")) {
      throw new IllegalStateException("required argument allSessions is not set");
    }
    target.sessions = arguments.getParcelableArrayList("allSessions");

    if (!arguments.containsKey("allTracks")) {
      throw new IllegalStateException("required argument allTracks is not set");
    }
    target.tracks = arguments.getParcelableArrayList("allTracks");
  }

  /**
   * @return The built {@link ScheduleFiltersFragment} instance.
   *
   * @see ScheduleFiltersFragment
   */
  public ScheduleFiltersFragment build() {
    // Only this or build(target) supplies the arguments that injectArguments needs.
    ScheduleFiltersFragment fragment = new ScheduleFiltersFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Injects the arguments set in this builder to the given target.
   *
   * @param  target An instance of {@link ScheduleFiltersFragment}.
   *
   * @see ScheduleFiltersFragment
   */
  public <F extends ScheduleFiltersFragment> F build(F target) {
    // Lets a subclass or an existing instance receive the same arguments.
    target.setArguments(mArguments);
    return target;
  }
}
