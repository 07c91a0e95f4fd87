package com.brivivel.android.app.fragments.guide.filter;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashSet;

public class ScheduleFilterDataParcelablePlease {

    public static void writeToParcel(ScheduleFiltersFragment.ScheduleFilterData object, Parcel dest, int flags) {
        // The presence byte lets a null track set come back as null rather than empty.
        dest.writeByte((byte) (object.filteredTracks != null ? 1 : 0));
        if (object.filteredTracks != null) {
            dest.writeStringList(new ArrayList<>(object.filteredTracks));
        }
    }

    public static void readFromParcel(ScheduleFiltersFragment.ScheduleFilterData object, Parcel source) {
        if (source.readByte() == 1) {
            ArrayList<String> tmpFilteredTracks = new ArrayList<>();
            source.readStringList(tmpFilteredTracks);
            object.filteredTracks = new HashSet<>(tmpFilteredTracks);
        } else {
            object.filteredTracks = null;
        }
    }
}
