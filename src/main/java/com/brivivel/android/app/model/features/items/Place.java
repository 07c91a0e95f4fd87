package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A place of a map feature. groupId names its group; the map feature links the Group itself and
 * sets placeholderIcon. In a Parcel a place travels in its serialized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Identifiable, Bookmarkable, Taggable, SearchableItem, HasPriority,
        Parcelable, Serializable {

    public String id;

    public String type;

    public String name;

    public String address;

    public double lat;

    public double lng;

    public String groupId;

    public int priority;

    public String placeholderIcon;

    @JsonIgnore
    private Group placeGroup;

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

    public String getGroupId() {
        return groupId;
    }

    /**
     * The linked group, or the "uncategorized" group when the place has none.
     */
    public Group getPlaceGroup(Context context) {
        return placeGroup != null ? placeGroup : Group.uncategorized(context);
    }

    public void setPlaceGroup(Group placeGroup) {
        this.placeGroup = placeGroup;
    }

    /**
     * The pin drawable of the place's group.
     */
    public int getGroupIcon(Context context) {
        return getPlaceGroup(context).iconId;
    }

    public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            return (Place) source.readSerializable();
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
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
