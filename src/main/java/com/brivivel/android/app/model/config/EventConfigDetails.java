/*
 * Configuration details for the event stage, with the type fixed to event; icon and ticketing
 * queries delegate to the event card, and this stage never counts as single.
 */
package com.brivivel.android.app.model.config;

import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.utils.Utils;

public class EventConfigDetails extends ConfigDetails {

    public final ConfigDetails$AppStageType type = ConfigDetails$AppStageType.event;
    public String event;
    public EventCard card;

    public EventConfigDetails() {
    }

    @Override
    public ConfigDetails$AppStageType getType() {
        return type;
    }

    @Override
    public String getEventIcon() {
        return Utils.nullSafe(() -> card.icon.getURL());
    }

    @Override
    public boolean isSingle() {
        return false;
    }

    @Override
    public boolean hasEventbrite() {
        // A missing card means no ticketing; otherwise the card decides.
        return card != null && card.hasEventbrite();
    }
}
