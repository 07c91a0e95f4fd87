/*
 * Configuration details for the application stage, with the type fixed to application. Its queries
 * derive answers from the capacity, appearance and ticketing values that callers fill into the
 * public fields.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.utils.Utils;

public class AppConfigDetails extends ConfigDetails {

    public final ConfigDetails$AppStageType type = ConfigDetails$AppStageType.application;
    public AppConfigDetails$Capacity capacity;

    public String apiKey;

    public Appearance appearance;

    public Ticketing ticketing;

    @Override
    public ConfigDetails$AppStageType getType() {
        return type;
    }

    @Override
    public String getEventIcon() {
        // The whole appearance-to-icon chain is evaluated inside Utils.nullSafe rather than
        // dereferenced directly.
        return Utils.nullSafe(() -> appearance.icon.getURL());
    }

    @Override
    public boolean isSingle() {
        return capacity == AppConfigDetails$Capacity.single;
    }

    @Override
    public boolean hasEventbrite() {
        // A null ticketing object, a null event id and an empty event id all count as no
        // ticketing.
        return ticketing != null && ticketing.eventId != null && !ticketing.eventId.isEmpty();
    }
}
