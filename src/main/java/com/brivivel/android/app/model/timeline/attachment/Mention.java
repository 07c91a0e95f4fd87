package com.brivivel.android.app.model.timeline.attachment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mention of an attendee: id is the attendee id, name the text shown for it.
 */
public class Mention extends Attachment {

    public String id;

    public String name;

    public static final Parcelable.Creator<Mention> CREATOR = new Parcelable.Creator<Mention>() {
        @Override
        public Mention createFromParcel(Parcel source) {
            return (Mention) source.readSerializable();
        }

        @Override
        public Mention[] newArray(int size) {
            return new Mention[size];
        }
    };
}
