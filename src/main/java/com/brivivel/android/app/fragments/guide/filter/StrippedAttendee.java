/*
 * Holds a slimmed copy of an attendee, namely its badge tags and four flags saying which social
 * networks its profile has, so it can travel through a Parcel. Both directions go through
 * StrippedAttendeeParcelablePlease: writeToParcel forwards to its writer, and CREATOR makes an
 * empty instance with the no-arg constructor and then fills it with the reader. That keeps the
 * field order in one place.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.tags.BadgeTag;

import java.util.List;

public class StrippedAttendee implements Parcelable {
    public static final Parcelable.Creator<StrippedAttendee> CREATOR = new Parcelable.Creator<StrippedAttendee>() {
        @Override
        public StrippedAttendee createFromParcel(Parcel source) {
            // Uses the empty constructor, since every field is set afterwards by the reader.
            StrippedAttendee target = new StrippedAttendee();
            StrippedAttendeeParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public StrippedAttendee[] newArray(int size) {
            return new StrippedAttendee[size];
        }
    };

    public List<BadgeTag> tags;
    public boolean twitter;
    public boolean facebook;
    public boolean linkedin;
    public boolean google;

    public StrippedAttendee() {}

    /**
     * Dereferences attendee.badge.attrs and attendee.profile without null checks. The tags list is
     * assigned by reference, so it is the attendee's own list until parceled.
     */
    public StrippedAttendee(Attendee attendee) {
        tags = attendee.badge.attrs.tags;
        twitter = attendee.profile.hasSocialNetwork(SocialNetwork.twitter);
        facebook = attendee.profile.hasSocialNetwork(SocialNetwork.facebook);
        linkedin = attendee.profile.hasSocialNetwork(SocialNetwork.linkedin);
        google = attendee.profile.hasSocialNetwork(SocialNetwork.google);

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StrippedAttendeeParcelablePlease.writeToParcel(this, dest, flags);
    }
}
