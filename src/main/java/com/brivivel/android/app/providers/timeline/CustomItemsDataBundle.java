package com.brivivel.android.app.providers.timeline;

import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.profile.Profile;

import java.util.Date;
import java.util.Map;

/**
 * The latest profile (null when logged out), config and first-seen dates, combined into one value
 * for the custom timeline items.
 */
public class CustomItemsDataBundle {

    public final Profile profile;

    public final AppStageConfig config;

    public final Map<String, Date> dates;

    public CustomItemsDataBundle(Profile profile, AppStageConfig config, Map<String, Date> dates) {
        this.profile = profile;
        this.config = config;
        this.dates = dates;
    }
}
