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
 * A sponsor of a sponsors feature. In a Parcel it travels in its serialized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sponsor implements Identifiable, AdsTarget, Bookmarkable, Taggable, SearchableItem, HasPriority,
        Parcelable, Serializable {

    public static final String TYPE_SPONSOR = "sponsor";

    public String id;

    /**
     * Always "sponsor".
     */
    public String type;

    public String company;

    /**
     * The sponsor level as shown.
     */
    public String processedLevel;

    public Image logo;

    public String website;

    /**
     * HTML.
     */
    public String profile;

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
        return company;
    }

    @Override
    public String getSubtitle() {
        return processedLevel;
    }

    @Override
    public String getSubsubtitle() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return logo == null ? null : logo.getURL();
    }

    public static final Parcelable.Creator<Sponsor> CREATOR = new Parcelable.Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel source) {
            return (Sponsor) source.readSerializable();
        }

        @Override
        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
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
