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
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A schedule session. startTime and endTime are local times of the schedule's time zone, written
 * in JSON as ISO strings such as "2015-06-01T09:30:00". track lists track ids, speakers speaker
 * ids. trackColor, placeholderIcon, dateTimeZone and the track list are set by the schedule
 * feature. In a Parcel a session travels in its serialized form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session implements Identifiable, Bookmarkable, Taggable, SearchableItem, HasPriority,
        Parcelable, Serializable {

    public String id;

    public String type;

    public String title;

    public String description;

    public String location;

    public LocalDateTime startTime;

    public LocalDateTime endTime;

    public List<String> track;

    public List<String> speakers;

    public List<FileItem> files;

    public int priority;

    public String trackColor;

    public String placeholderIcon;

    @JsonIgnore
    public DateTimeZone dateTimeZone;

    @JsonIgnore
    private List<Track> trackList;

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

    @JsonIgnore
    public boolean hasTracks() {
        return track != null && !track.isEmpty();
    }

    /**
     * The session's tracks; a session without tracks is on the "none" track.
     */
    public List<Track> getTrackList(Context context) {
        if (!hasTracks()) {
            return Collections.singletonList(Track.none(context));
        }
        return trackList == null ? Collections.<Track>emptyList() : trackList;
    }

    public void setTrackList(List<Track> trackList) {
        this.trackList = trackList;
    }

    @JsonProperty("startTime")
    private String getStartTimeText() {
        return startTime == null ? null : startTime.toString();
    }

    @JsonProperty("startTime")
    private void setStartTimeText(String text) {
        startTime = text == null ? null : LocalDateTime.parse(text);
    }

    @JsonProperty("endTime")
    private String getEndTimeText() {
        return endTime == null ? null : endTime.toString();
    }

    @JsonProperty("endTime")
    private void setEndTimeText(String text) {
        endTime = text == null ? null : LocalDateTime.parse(text);
    }

    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel source) {
            return (Session) source.readSerializable();
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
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
