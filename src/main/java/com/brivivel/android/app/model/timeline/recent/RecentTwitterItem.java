package com.brivivel.android.app.model.timeline.recent;

import java.util.List;
import java.util.Map;

/**
 * Latest tweets, each as the JSON object the server sent.
 */
public class RecentTwitterItem extends RecentItem<Map<String, Object>> {

    public static final String ID = "recent-tweets";

    public RecentTwitterItem(List<Map<String, Object>> items) {
        super(items);
    }

    @Override
    public String getId() {
        return ID;
    }
}
