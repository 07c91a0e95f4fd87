package com.brivivel.android.app.utils;

import android.content.Intent;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;

/**
 * Intents between the app's activities.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Opens the fragment in the details activity of the app's shell (social or guide), for the
     * calling activity's app and the given event.
     */
    public static Intent detailsActivityIntent(String eventId, BaseAppActivity activity, BaseFragment fragment) {
        return BaseMainActivity.intent(activity,
                activity.mAppMetadataHelper.isSocial() ? DetailsActivity.class : DetailsGuideActivity.class,
                activity.appId, eventId, fragment);
    }
}
