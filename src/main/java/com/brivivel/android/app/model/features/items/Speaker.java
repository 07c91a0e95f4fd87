package com.brivivel.android.app.model.features.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A speaker of a speakers feature. In a Parcel it travels in its serialized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Speaker implements Identifiable, AdsTarget, Bookmarkable, Taggable, SearchableItem, HasPriority,
        Parcelable, Serializable {

    public static final String TYPE_SPEAKER = "speaker";

    public String id;

    /**
     * Always "speaker".
     */
    public String type;

    public String firstName;

    public String lastName;

    public String position;

    public String company;

    public Image photo;

    /**
     * HTML.
     */
    public String description;

    /**
     * Ids of the sessions the speaker speaks at.
     */
    public List<String> scheduleSessions;

    public String email;

    public String phone;

    public List<FileItem> files;

    public int priority;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @JsonIgnore
    @Override
    public String getBookmarkType() {
        return type;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTitle() {
        return firstName + " " + lastName;
    }

    @Override
    public String getSubtitle() {
        return position;
    }

    @Override
    public String getSubsubtitle() {
        return company;
    }

    @Override
    public String getIconUrl() {
        return photo == null ? null : photo.getURL();
    }

    public static final Parcelable.Creator<Speaker> CREATOR = new Parcelable.Creator<Speaker>() {
        @Override
        public Speaker createFromParcel(Parcel source) {
            return (Speaker) source.readSerializable();
        }

        @Override
        public Speaker[] newArray(int size) {
            return new Speaker[size];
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
