package com.brivivel.android.app.model.notifications;

import com.brivivel.android.app.data.Streamable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of the user, all in one page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationListResponse implements Streamable<Notification> {

    public String cursor;

    public List<Notification> items;

    /**
     * A last page with no notifications.
     */
    public static NotificationListResponse empty() {
        NotificationListResponse response = new NotificationListResponse();
        response.cursor = "0";
        response.items = new ArrayList<>();
        return response;
    }

    @Override
    public String getCursor() {
        return cursor;
    }

    @Override
    public List<Notification> getItems() {
        return items;
    }
}
