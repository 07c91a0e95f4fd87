/*
 * Base screen that reports app sessions for analytics and routes fragment navigation to other
 * activities. onStart and onStop share a static count of started activities and two timestamps in
 * the default preferences. A session is reported when the app comes back after more than 10
 * seconds with no started activity. launchFragment chooses a root or a details activity, picks the
 * social or guide variant from isSocial, and passes appId and eventId along. The injected fields
 * must be set before any navigation call, since launchFragment reads mAppMetadataHelper without a
 * null check.
 */
package com.brivivel.android.app.activities.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.pro_show.R;

import io.keen.client.java.KeenClient;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity {
    @Inject
    KeenHelper mKeenHelper;
    @Inject
    AppMetadataHelper mAppMetadataHelper;

    @Inject
    @EventId
    public String eventId;

    @Inject
    @AppId
    public String appId;

    protected boolean unusedFlag = false;

    protected boolean hasNewNotifications = false;

    /**
     * Activities of the app between onStart and onStop.
     */
    private static int sStartedActivities = 0;

    @Override
    protected void onStart() {
        super.onStart();
        sStartedActivities++;

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The defaults make a first launch count as a new session, because now minus 10000 is far
        // above MIN_VALUE + 1.
        final long lastSessionStart = sharedPreferences.getLong("last_activity_start", Long.MIN_VALUE);
        final long lastSessionStop = sharedPreferences.getLong("last_activity_stop", Long.MIN_VALUE + 1);
        final long currentTime = System.currentTimeMillis();

        // Example: a saved stop of 1000 and a current time of 12000 give 2000 > 1000, so a session
        // is reported; at a current time of 9000 the first test fails. While stop is pinned to
        // Long.MAX_VALUE, both tests are false.
        if (mKeenHelper != null && (currentTime - 10000L > lastSessionStop || lastSessionStart > lastSessionStop)) {
            Timber.d("Keen session started");
            mKeenHelper.reportSession();

            sharedPreferences.edit().putLong("last_activity_start", System.currentTimeMillis()).apply();
        }
        // While an activity is visible, stop is pinned to Long.MAX_VALUE. The next activity's
        // onStart runs before the previous one's onStop, which writes no stop while another
        // activity is started, so switching screens never counts as a new session.
        sharedPreferences.edit().putLong("last_activity_stop", Long.MAX_VALUE).apply();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Written when the last started activity stops; the next onStart measures its 10-second
        // gap from this time.
        if (--sStartedActivities == 0) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putLong("last_activity_stop", System.currentTimeMillis())
                    .apply();
        }

        try {
            // Queued events are uploaded on every stop, not only when the last activity stops. Any
            // exception is logged and swallowed, so onStop still completes.
            KeenClient.client().sendQueuedEventsAsync();
        } catch (Exception e) {
            Timber.e(e, "Keen upload error");
        }
    }

    /**
     * Defaults are no forced finish and keepScroll true, so the current screen stays on the back
     * stack.
     */
    public void switchContent(BaseFragment fragment) {
        switchContent(fragment, false, true);
    }

    public void switchContent(BaseFragment fragment, boolean forceFinish, boolean keepScroll) {
        switchContent(fragment, Source.FRAGMENT, forceFinish, keepScroll);
    }

    public void switchContent(BaseFragment fragment, Source source, boolean forceFinish, boolean keepScroll) {
        launchFragment(fragment, forceFinish, keepScroll);
    }

    protected void launchFragment(BaseFragment fragment, boolean forceFinish, boolean keepScroll) {
        // MainActivity and GuideActivity count as root screens; every other subclass is treated as
        // a details screen.
        boolean currentIsRootActivity = (this instanceof MainActivity) || (this instanceof GuideActivity);

        // Root with keepScroll true goes to the else branch and opens a details activity on top.
        // forceFinish, or root with keepScroll false, goes back to a root activity. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of it and clears the activities above it.
        if (forceFinish || (currentIsRootActivity && !keepScroll)) {
            final Intent intent = mAppMetadataHelper.isSocial()
                    ? BaseMainActivity.intent(this, MainActivity.class, appId, eventId, fragment)
                    : BaseMainActivity.intent(this, GuideActivity.class, appId, eventId, fragment);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            final Intent intent = mAppMetadataHelper.isSocial()
                    ? BaseMainActivity.intent(this, DetailsActivity.class, appId, eventId, fragment)
                    : BaseMainActivity.intent(this, DetailsGuideActivity.class, appId, eventId, fragment);
            startActivity(intent);

            // Only GuideActivity suppresses the opening animation on this path.
            if ((this instanceof GuideActivity))
                overridePendingTransition(0, 0);

            // With keepScroll false the current screen finishes, so Back skips it.
            if (!keepScroll)
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (canNavigateBack())
            super.onBackPressed();
    }

    /**
     * Returning false here makes onBackPressed ignore Back; this base always allows it.
     */
    protected boolean canNavigateBack() {
        return true;
    }

    public void setHasNewNotifications(boolean hasNewNotifications) {
        // The options menu is rebuilt only when the value actually changes.
        if (this.hasNewNotifications != hasNewNotifications) {
            this.hasNewNotifications = hasNewNotifications;
            supportInvalidateOptionsMenu();
        }
    }

    public void switchInnerFragment(BaseFragment fragment) {
        // Replacing content_frame inside a back-stack transaction lets Back restore the previous
        // fragment in the same activity.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack((String) null)
                .commit();
    }


}
