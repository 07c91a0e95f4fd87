/*
 * Writes a Joda DateTimeZone to a Parcel as a presence flag followed by its zone id, and rebuilds
 * it with forID; the Object overloads cast and delegate.
 */
package com.brivivel.android.app.utils.parcelable;

import android.os.Parcel;

import org.joda.time.DateTimeZone;

public class DateTimeZoneBagger {
    public Object read(Parcel src){
        return readZone(src);
    }
    public void write(Object value, Parcel dest, int flags){
        write((DateTimeZone) value, dest, flags);
    }
    public void write(DateTimeZone value, Parcel dest, int flags){
        // a leading flag marks whether a zone id follows
        dest.writeInt(value != null ? 1 : 0);
        if (value != null) dest.writeString(value.getID());
    }
    public DateTimeZone readZone(Parcel src){
        // A zero flag returns null without reading a string, so this must mirror the write order
        // exactly.
        return src.readInt() == 0 ? null : DateTimeZone.forID(src.readString());
    }
}
