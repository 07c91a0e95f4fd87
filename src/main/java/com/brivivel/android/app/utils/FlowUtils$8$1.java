package com.brivivel.android.app.utils;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;

import rx.functions.Func1;

class FlowUtils$8$1
    implements Func1
{

    final FlowUtils$8 profileStep;

    FlowUtils$8$1(FlowUtils$8 profileStep)
    {
        this.profileStep = profileStep;
    }

    public BaseAppFragment createFragmentForConfig(AppStageConfig appStageConfig)
    {
        BaseAppFragment fragment;
        // For Eventbrite events, the saved Eventbrite attendee decides, and the caller's bundle is
        // ignored.
        if (appStageConfig.data.hasEventbrite()) {
            final EventbriteAttendee attendee = EventbriteAttendee.readFromPrefs(
                    profileStep.flowUtils.mSharedPreferences, profileStep.flowUtils.mMapper);
            if (attendee == null) {
                fragment = EventbriteLoginFragment.newInstance(profileStep.flowUtils.eventId);
            } else if (attendee.barcode == null && attendee.orderId == null) {
                fragment = EventbriteLoginFragment.newInstance(profileStep.flowUtils.eventId);
            } else {
                fragment = EventBadgeSettings.newInstanceCompleteProfileSE(ProfileDataBundle.fromEventbriteAttendee(attendee), attendee);
            }
        } else if (profileStep.bundle != null) {
            fragment = EventBadgeSettings.newInstanceCompleteProfileSE(profileStep.bundle, null);
        } else {
            fragment = EventBadgeSettings.newInstanceCompleteProfileSE(null, null);
        }
        return fragment;
    }

    @Override
    public Object call(Object obj)
    {
        return createFragmentForConfig((AppStageConfig) obj);
    }
}
