package com.brivivel.android.app.model;

/**
 * Ticket settings of an app or event card.
 */
public class Ticketing {

    /**
     * The Eventbrite event id, used for the buy-tickets page.
     */
    public String eventId;

    public boolean settingsSellTickets;

    public boolean settingsRequireLogin;
}
