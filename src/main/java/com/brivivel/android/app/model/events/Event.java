package com.brivivel.android.app.model.events;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.attendee.Attendee;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user's membership of one event: attended tells whether the user joined it, attendee is the
 * user's attendee there (with its badge once checked in).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event {

    public String id;

    public boolean attended;

    public Attendee attendee;

    public Hidden hidden;
}
