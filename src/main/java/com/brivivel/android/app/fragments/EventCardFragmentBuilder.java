package com.brivivel.android.app.fragments;

import android.os.Bundle;

/**
 * The argument keys written here must match the ones read back in injectArguments.
 */
public final class EventCardFragmentBuilder {
  private final Bundle mArguments;

  public EventCardFragmentBuilder(String eventId) {
    mArguments = new Bundle();
    mArguments.putString("eventId", eventId);
  }

  public static EventCardFragment newEventCardFragment(String eventId) {
    return new EventCardFragmentBuilder(eventId).build();
  }

  /**
   * eventId is required. A missing bundle or key throws IllegalStateException, but a key present
   * with a null value passes.
   */
  public static final void injectArguments(EventCardFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set");
    if (!args.containsKey("eventId")) throw new IllegalStateException("required argument eventId is not set");
    fragment.eventId = args.getString("eventId");
  }

  public EventCardFragment build() {
    EventCardFragment fragment = new EventCardFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Shares the same Bundle instance, so fragments built from one builder share their arguments.
   */
  public <F extends EventCardFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
