package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.pro_show.R;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A schedule track. color is a color string such as "#ff8800". The ids "id_all" and "id_none"
 * stand for the filter's "all tracks" row and for sessions without a track. In a Parcel it
 * travels in its serialized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Track implements Parcelable, Serializable {

    public static final String ID_ALL = "id_all";
    public static final String ID_NONE = "id_none";

    public String id;

    public String title;

    public String color;

    public static Track all(Context context) {
        Track track = new Track();
        track.id = ID_ALL;
        track.title = context.getString(R.string.all_tracks);
        return track;
    }

    public static Track none(Context context) {
        Track track = new Track();
        track.id = ID_NONE;
        track.title = context.getString(R.string.no_track);
        return track;
    }

    /**
     * The color as an int; a missing or malformed color gives gray.
     */
    public int parseColor() {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return (Track) source.readSerializable();
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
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
