package com.brivivel.android.app.model.timeline.recent;

import com.brivivel.android.app.model.timeline.TimeLineItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Client-made timeline row showing the latest entries of one kind. It is dated when built, so it
 * sorts above older content.
 */
public abstract class RecentItem<T> implements TimeLineItem {

    private final List<T> items;

    private final Date date = new Date();

    /**
     * A null list is kept as an empty one.
     */
    protected RecentItem(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public Date getTimeStamp() {
        return date;
    }
}
