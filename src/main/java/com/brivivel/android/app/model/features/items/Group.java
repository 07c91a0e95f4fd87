package com.brivivel.android.app.model.features.items;

import android.content.Context;

import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A group of map places. iconId is its pin drawable, set on the client. The ids "id_all" and
 * "id_uncategorized" stand for the filter's "all groups" row and for places without a group.
 * Groups are equal when their ids are.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Serializable {

    public static final String ID_ALL = "id_all";
    public static final String ID_UNCATEGORIZED = "id_uncategorized";

    public String id;

    public String name;

    @JsonIgnore
    public int iconId;

    public static Group all(Context context) {
        Group group = new Group();
        group.id = ID_ALL;
        group.name = context.getString(R.string.all_groups);
        group.iconId = DataUtils.getPinDrawableFromGroup(group);
        return group;
    }

    public static Group uncategorized(Context context) {
        Group group = new Group();
        group.id = ID_UNCATEGORIZED;
        group.name = context.getString(R.string.uncategorized);
        group.iconId = DataUtils.getPinDrawableFromGroup(group);
        return group;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Group)) return false;
        Group group = (Group) o;
        return id != null ? id.equals(group.id) : group.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

}
