/*
 * A locally built feature entry that carries an event id for ticket purchase, with a localized
 * name and the fixed icon key "eventbrite".
 */
package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.pro_show.R;

public class BuyTicketsFeature extends Feature {

    public final String mEventbriteEventId;

    public BuyTicketsFeature(String eventbriteEventId, Context context) {
        this.mEventbriteEventId = eventbriteEventId;
        this.name = context.getString(R.string.buy_ticket);
        this.icon = "eventbrite";
    }
}
