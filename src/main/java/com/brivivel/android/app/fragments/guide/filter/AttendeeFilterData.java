/*
 * Holds the attendee filter selection, which is a set of badge tag ids plus four social network
 * flags, and decides whether a given attendee passes. It travels between components as a
 * Parcelable, with reading and writing handed to AttendeeFilterDataParcelablePlease. Both filter
 * overloads apply the same rule. An empty selection accepts every attendee; otherwise an attendee
 * passes when any selected tag id appears among its badge tags or when it has any selected
 * network, so the criteria combine with OR.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.tags.BadgeTag;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AttendeeFilterData implements FilterData {

    /**
     * Rebuilds an instance by starting from the default state (no tags, all flags off) and letting
     * AttendeeFilterDataParcelablePlease fill the fields from the parcel.
     */
    public static final Parcelable.Creator<AttendeeFilterData> CREATOR = new Parcelable.Creator<AttendeeFilterData>() {
        @Override
        public AttendeeFilterData createFromParcel(Parcel source) {
            AttendeeFilterData target = new AttendeeFilterData();
            AttendeeFilterDataParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public AttendeeFilterData[] newArray(int size) {
            return new AttendeeFilterData[size];
        }
    };

    /**
     * Ids of the selected badge tags, compared against BadgeTag.id of each attendee tag; being a
     * set, adding the same id twice keeps one entry.
     */
    public Set<String> tagIds = new HashSet<>();
    boolean filterTwitter;
    boolean filterLinkedIn;
    boolean filterFacebook;
    boolean filterGoogle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AttendeeFilterDataParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * True only when no tag is selected and all four network flags are off; both filter overloads
     * treat that as no filter and accept every attendee.
     */
    @Override
    public boolean isEmpty() {
        return tagIds.isEmpty()
                && !filterTwitter
                && !filterLinkedIn
                && !filterFacebook
                && !filterGoogle;
    }

    @Override
    public void clear() {
        tagIds.clear();

        filterGoogle = false;
        filterFacebook = false;
        filterLinkedIn = false;
        filterTwitter = false;
    }

    /**
     * Suppose tagIds is {"t1"} and the attendee is tagged t2 and t1: the loop returns true at t1.
     * With no tag hit, the result falls to the network check. If filterTwitter is set and
     * attendee.twitter is true, the result is true; if no network flag is set, it is false.
     */
    public boolean filter(StrippedAttendee attendee) {
        if (isEmpty()) {
            return true;
        }
        // Matches as soon as any of the attendee's tags is selected
        if (!tagIds.isEmpty() && attendee.tags != null) {
            Iterator<BadgeTag> iterator = attendee.tags.iterator();
            while (iterator.hasNext()) {
                if (tagIds.contains(iterator.next().id)) {
                    return true;
                }
            }
        }
        // The leading OR makes the result false when only tags were selected and none of them
        // matched.
        return (filterTwitter || filterLinkedIn || filterFacebook || filterGoogle)
                                && ((filterTwitter && attendee.twitter)
                                            || (filterLinkedIn && attendee.linkedin)
                                            || (filterFacebook && attendee.facebook)
                                            || (filterGoogle && attendee.google));
    }

    /**
     * Applies the same rule as the StrippedAttendee overload, but reads tags from the attendee's
     * badge attributes and checks network presence through profile.hasSocialNetwork.
     */
    public boolean filter(Attendee attendee) {
        if (isEmpty()) {
            return true;
        }
        // Matches as soon as any of the attendee's tags is selected
        if (!tagIds.isEmpty() && attendee.badge.attrs.tags != null) {
            Iterator<BadgeTag> iterator = attendee.badge.attrs.tags.iterator();
            while (iterator.hasNext()) {
                if (tagIds.contains(iterator.next().id)) {
                    return true;
                }
            }
        }
        return (filterTwitter || filterLinkedIn || filterFacebook || filterGoogle)
                                && ((filterTwitter && attendee.profile.hasSocialNetwork(SocialNetwork.twitter))
                                            || (filterLinkedIn
                                                        && attendee.profile.hasSocialNetwork(SocialNetwork.linkedin))
                                            || (filterFacebook
                                                        && attendee.profile.hasSocialNetwork(SocialNetwork.facebook))
                                            || (filterGoogle
                                                        && attendee.profile.hasSocialNetwork(SocialNetwork.google)));
    }
}
