package com.brivivel.android.app.model.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The answer for one event of an event card request: code 304 keeps the cached card, code 200
 * brings a new one in data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventCardResponse {

    public int code;

    public EventCard data;
}
