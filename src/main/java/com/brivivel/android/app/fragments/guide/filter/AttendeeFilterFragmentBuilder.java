/*
 * Packs the filter fragment's four arguments into a Bundle and later unpacks them into the
 * fragment's fields. Callers attach the arguments through the constructor plus build, or through
 * newAttendeeFilterFragment. The fragment then calls injectArguments, which requires every key and
 * throws IllegalStateException when the bundle or any argument is missing. The social network list
 * goes through a custom bundler, and a separate boolean key records that it was set.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.tags.BadgeTag;

import java.util.ArrayList;

public final class AttendeeFilterFragmentBuilder {
  private final Bundle mArguments;

  private static final AttendeeFilterFragment$SocialNetworksListBundler socialNetworksBundler = new AttendeeFilterFragment$SocialNetworksListBundler();

  public AttendeeFilterFragmentBuilder(ArrayList<BadgeTag> allBadgeTags, ArrayList<StrippedAttendee> attendees, AttendeeFilterData filterData, ArrayList<SocialNetwork> socialNetworks) {
    mArguments = new Bundle();
    mArguments.putParcelableArrayList("allBadgeTags", allBadgeTags);
    mArguments.putParcelableArrayList("attendees", attendees);
    mArguments.putParcelable("filterData", filterData);
    // injectArguments checks for this marker key, not the "socialNetworks" key, to decide whether
    // the network list was provided.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.socialNetworks", true);
    socialNetworksBundler.put("socialNetworks", socialNetworks, mArguments);
  }

  public static AttendeeFilterFragment newAttendeeFilterFragment(ArrayList<BadgeTag> allBadgeTags, ArrayList<StrippedAttendee> attendees, AttendeeFilterData filterData, ArrayList<SocialNetwork> socialNetworks) {
    return new AttendeeFilterFragmentBuilder(allBadgeTags, attendees, filterData, socialNetworks)
        .build();
  }

  /**
   * Checks the keys in a fixed order and throws on the first one that is missing. A key that is
   * present but holds null passes the check and leaves the field null.
   */
  public static final void injectArguments(AttendeeFilterFragment fragment) {
    Bundle args = fragment.getArguments();

    if (args == null) {
      throw new IllegalStateException("No arguments set");
    }

    if (!args.containsKey("allBadgeTags")) {
      throw new IllegalStateException("required argument allBadgeTags is not set");
    }
    fragment.badgeTags = args.getParcelableArrayList("allBadgeTags");

    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.socialNetworks")) {
      throw new IllegalStateException("required argument socialNetworks is not set");
    }
    fragment.socialNetworks = socialNetworksBundler.get("socialNetworks", args);

    if (!args.containsKey("filterData")) {
      throw new IllegalStateException("required argument filterData is not set");
    }
    fragment.filterData = args.getParcelable("filterData");

    if (!args.containsKey("attendees")) {
      throw new IllegalStateException("required argument attendees is not set");
    }
    fragment.attendees = args.getParcelableArrayList("attendees");
  }

  public AttendeeFilterFragment build() {
    AttendeeFilterFragment fragment = new AttendeeFilterFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller supply its own subclass instance, which receives the same arguments as build()
   * would attach.
   */
  public <F extends AttendeeFilterFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
