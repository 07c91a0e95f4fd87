package com.brivivel.android.app.model.profile.tags;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.model.Hidden;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A tag an attendee can put on a badge. addedAt is set when the user picks it. In a Parcel it
 * travels in its serialized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BadgeTag implements Parcelable, Serializable {

    public String id;

    public String name;

    public Date createdAt;

    public Date addedAt;

    public Hidden hidden;

    public static final Parcelable.Creator<BadgeTag> CREATOR = new Parcelable.Creator<BadgeTag>() {
        @Override
        public BadgeTag createFromParcel(Parcel source) {
            return (BadgeTag) source.readSerializable();
        }

        @Override
        public BadgeTag[] newArray(int size) {
            return new BadgeTag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
