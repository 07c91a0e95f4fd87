package com.brivivel.android.app.model.features.guide;

/**
 * Settings of a schedule feature.
 */
public class ScheduleFeature$Settings {

    public boolean multiTrack;

    /**
     * A time zone id such as "Europe/Berlin"; the feature falls back to UTC when it can't be read.
     */
    public String timeZone;
}
