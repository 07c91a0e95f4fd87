/*
 * Stores a Joda LocalDateTime in a Parcel as its toString text and parses that text back; the
 * Object overloads cast and delegate.
 */
package com.brivivel.android.app.utils.parcelable;

import android.os.Parcel;

import org.joda.time.LocalDateTime;

public class LocalDateTimeBagger {

    public Object read(Parcel src){
        return readDateTime(src);
    }
    public void write(Object value, Parcel dest, int flags){
        write((LocalDateTime) value, dest, flags);
    }
    public void write(LocalDateTime value, Parcel dest, int flags){
        // No null marker is written, so value must be non-null.
        dest.writeString(value.toString());
    }
    public LocalDateTime readDateTime(Parcel src){
        return new LocalDateTime(src.readString());
    }
}
