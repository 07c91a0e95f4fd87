/*
 * Packs objectId, objectType and an optional initial Rating into a Bundle that becomes a
 * RatingFragment's arguments, and injectArguments copies those values back onto the fragment's
 * fields. Both build methods hand over the same Bundle instance, so values added later through
 * this builder land in that same Bundle.
 */
package com.brivivel.android.app.fragments;

import android.os.Bundle;

import com.brivivel.android.app.model.Rating;

public final class RatingFragmentBuilder {
  private final Bundle mArguments;

  public RatingFragmentBuilder(String objectId, String objectType) {
    mArguments = new Bundle();
    mArguments.putString("objectId", objectId);
    mArguments.putString("objectType", objectType);
  }

  public static RatingFragment newRatingFragment(String objectId, String objectType) {
    return new RatingFragmentBuilder(objectId, objectType).build();
  }

  public RatingFragmentBuilder initialRating(Rating initialRating) {
    mArguments.putParcelable("initialRating", initialRating);
    return this;
  }

  public static final void injectArguments(RatingFragment fragment) {
    Bundle args = fragment.getArguments();
    // objectId and objectType must be present or an IllegalStateException is thrown. A missing
    // initialRating leaves the field as it was. A key stored with a null value still passes
    // containsKey and yields null.
    if (args == null) throw new IllegalStateException("No arguments set");
    if (args.containsKey("initialRating")) {
      fragment.initialRating = (Rating) args.getParcelable("initialRating");
    }
    if (!args.containsKey("objectId")) throw new IllegalStateException("required argument objectId is not set");
    fragment.objectId = args.getString("objectId");
    if (!args.containsKey("objectType")) throw new IllegalStateException("required argument objectType is not set");
    fragment.objectType = args.getString("objectType");
  }

  public RatingFragment build() {
    RatingFragment fragment = new RatingFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends RatingFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
