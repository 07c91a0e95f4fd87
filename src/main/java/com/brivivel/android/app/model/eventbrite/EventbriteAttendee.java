package com.brivivel.android.app.model.eventbrite;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import timber.log.Timber;

/**
 * The Eventbrite ticket holder found at the Eventbrite login. It is kept as JSON in the
 * preferences until a check-in uses its e-mail, order id and barcode.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventbriteAttendee implements Parcelable {

    private static final String PREFS_KEY = "eventbrite_attendee";

    public String email;

    public String orderId;

    public String barcode;

    public String name;

    public String company;

    public String position;

    public EventbriteAttendee() {
    }

    protected EventbriteAttendee(Parcel in) {
        email = in.readString();
        orderId = in.readString();
        barcode = in.readString();
        name = in.readString();
        company = in.readString();
        position = in.readString();
    }

    /**
     * Returns null when nothing is saved or the saved JSON can't be read.
     */
    public static EventbriteAttendee readFromPrefs(SharedPreferences preferences, ObjectMapper mapper) {
        String json = preferences.getString(PREFS_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return mapper.readValue(json, EventbriteAttendee.class);
        } catch (Exception e) {
            Timber.e(e, "can not read the saved Eventbrite attendee");
            return null;
        }
    }

    public static void saveToPrefs(SharedPreferences preferences, ObjectMapper mapper,
                                   EventbriteAttendee attendee) {
        try {
            preferences.edit().putString(PREFS_KEY, mapper.writeValueAsString(attendee)).apply();
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    public static void removeFromPrefs(SharedPreferences preferences) {
        preferences.edit().remove(PREFS_KEY).apply();
    }

    public static final Parcelable.Creator<EventbriteAttendee> CREATOR = new Parcelable.Creator<EventbriteAttendee>() {
        @Override
        public EventbriteAttendee createFromParcel(Parcel source) {
            return new EventbriteAttendee(source);
        }

        @Override
        public EventbriteAttendee[] newArray(int size) {
            return new EventbriteAttendee[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(orderId);
        dest.writeString(barcode);
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(position);
    }
}
