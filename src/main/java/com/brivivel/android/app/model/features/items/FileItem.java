package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A document: its name (the extension picks the icon), size in bytes and download URL. In a
 * Parcel it travels in its serialized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileItem implements Parcelable, Serializable {

    public String name;

    public long size;

    public String url;

    public static final Parcelable.Creator<FileItem> CREATOR = new Parcelable.Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel source) {
            return (FileItem) source.readSerializable();
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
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
