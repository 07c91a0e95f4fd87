package com.brivivel.android.app.model.events;

import com.brivivel.android.app.model.Ticketing;
import com.brivivel.android.app.model.config.Image;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * The public card of an event. version grows with each change of the card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventCard {

    public int version;

    public String name;

    public String venue;

    public String address;

    public String about;

    public double lat;

    public double lng;

    public Date startDate;

    public Date endDate;

    public Image icon;

    /**
     * The access code asked for protected events.
     */
    public String eventCode;

    /**
     * "protected" asks for the event code; "" or "hidden" hides the event from non-attendees.
     */
    public String visibility;

    /**
     * "date" opens check-in at startCheckinsDate.
     */
    public String startCheckins;

    public Date startCheckinsDate;

    /**
     * "date" closes check-in at endCheckinsDate.
     */
    public String endCheckins;

    public Date endCheckinsDate;

    public Ticketing ticketing;

    /**
     * True when the ticketing names an Eventbrite event.
     */
    public boolean hasEventbrite() {
        return ticketing != null && ticketing.eventId != null && !ticketing.eventId.isEmpty();
    }
}
