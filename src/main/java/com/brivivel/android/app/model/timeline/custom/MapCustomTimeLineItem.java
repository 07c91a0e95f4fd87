package com.brivivel.android.app.model.timeline.custom;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.Date;

/**
 * Client-made timeline row with a static map image of a map feature's places.
 */
public class MapCustomTimeLineItem implements TimeLineItem {

    public final Date date;

    public final String mapUrl;

    public final String featureId;

    public final String title;

    public MapCustomTimeLineItem(Date date, String mapUrl, String featureId, String title) {
        this.date = date;
        this.mapUrl = mapUrl;
        this.featureId = featureId;
        this.title = title;
    }

    /**
     * The feature id, so each map feature has its own row.
     */
    @Override
    public String getId() {
        return featureId;
    }

    @Override
    public Date getTimeStamp() {
        return date;
    }
}
