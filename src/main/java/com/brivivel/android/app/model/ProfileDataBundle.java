package com.brivivel.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;

/**
 * Profile data found elsewhere (a social network or an Eventbrite ticket) that prefills a new
 * badge. Every field may be null.
 */
public class ProfileDataBundle implements Parcelable {

    public String iconUrl;

    public String name;

    public String position;

    public String company;

    public ProfileDataBundle() {
    }

    protected ProfileDataBundle(Parcel in) {
        iconUrl = in.readString();
        name = in.readString();
        position = in.readString();
        company = in.readString();
    }

    public static ProfileDataBundle fromEventbriteAttendee(EventbriteAttendee attendee) {
        ProfileDataBundle bundle = new ProfileDataBundle();
        bundle.name = attendee.name;
        bundle.position = attendee.position;
        bundle.company = attendee.company;
        return bundle;
    }

    /**
     * Takes the person's name; an empty SocialPerson (e-mail sign-in) gives an empty bundle.
     */
    public static ProfileDataBundle fromSocialPerson(SocialPerson socialPerson) {
        ProfileDataBundle bundle = new ProfileDataBundle();
        bundle.name = socialPerson.name;
        return bundle;
    }

    public static final Parcelable.Creator<ProfileDataBundle> CREATOR = new Parcelable.Creator<ProfileDataBundle>() {
        @Override
        public ProfileDataBundle createFromParcel(Parcel source) {
            return new ProfileDataBundle(source);
        }

        @Override
        public ProfileDataBundle[] newArray(int size) {
            return new ProfileDataBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeString(company);
    }
}
