package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.model.features.HasPriority;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One tab of a pager feature. query is what the tab shows: the RSS feed URL, the twitter query or
 * the map image URL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagenableItem implements Identifiable, HasPriority {

    public String id;

    public String type;

    public String title;

    public String icon;

    public String query;

    public int priority;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
