package com.brivivel.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The average rating of an object and the number of rates it has.
 */
public class Rating implements Parcelable {

    public float average;

    public int ratesCount;

    public Rating() {
    }

    protected Rating(Parcel in) {
        average = in.readFloat();
        ratesCount = in.readInt();
    }

    public static final Parcelable.Creator<Rating> CREATOR = new Parcelable.Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel source) {
            return new Rating(source);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(average);
        dest.writeInt(ratesCount);
    }
}
