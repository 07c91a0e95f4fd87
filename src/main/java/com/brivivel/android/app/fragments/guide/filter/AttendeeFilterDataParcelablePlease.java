package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;

public class AttendeeFilterDataParcelablePlease {

    public static void writeToParcel(AttendeeFilterData object, Parcel dest, int flags) {
        // The presence byte lets a null tag set come back as null rather than empty.
        dest.writeByte((byte) (object.tagIds != null ? 1 : 0));
        if (object.tagIds != null) {
            dest.writeStringList(new ArrayList<>(object.tagIds));
        }
        // Booleans go out in field order, and readFromParcel reads them in that same order.
        dest.writeByte((byte) (object.filterTwitter ? 1 : 0));
        dest.writeByte((byte) (object.filterLinkedIn ? 1 : 0));
        dest.writeByte((byte) (object.filterFacebook ? 1 : 0));
        dest.writeByte((byte) (object.filterGoogle ? 1 : 0));
    }

    public static void readFromParcel(AttendeeFilterData object, Parcel source) {
        if (source.readByte() == 1) {
            ArrayList<String> tmpTagIds = new ArrayList<>();
            source.readStringList(tmpTagIds);
            object.tagIds = new HashSet<>(tmpTagIds);
        } else {
            object.tagIds = null;
        }
        object.filterTwitter = source.readByte() == 1;
        object.filterLinkedIn = source.readByte() == 1;
        object.filterFacebook = source.readByte() == 1;
        object.filterGoogle = source.readByte() == 1;
    }
}
