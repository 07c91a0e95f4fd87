package com.brivivel.android.app.model.attendee;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A profile's presence in one event: its badge, public profile and tags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attendee implements Identifiable, Bookmarkable, SearchableItem {

    public static final String TYPE_ATTENDEE = "attendee";

    public String id;

    public String rev;

    public Badge badge;

    public Profile profile;

    public List<BadgeTag> tags;

    public boolean checkedIn;

    public Boolean isBanned;

    @Override
    public String getId() {
        return id;
    }

    @JsonIgnore
    @Override
    public String getType() {
        return TYPE_ATTENDEE;
    }

    @JsonIgnore
    @Override
    public String getBookmarkType() {
        return TYPE_ATTENDEE;
    }

    /**
     * The badge name, or null when the badge or its attributes are missing.
     */
    @JsonIgnore
    public String getSafeName() {
        return badge == null || badge.attrs == null ? null : badge.attrs.name;
    }

    /**
     * A null flag counts as not banned.
     */
    @JsonIgnore
    public boolean isBanned() {
        return isBanned != null && isBanned;
    }
}
