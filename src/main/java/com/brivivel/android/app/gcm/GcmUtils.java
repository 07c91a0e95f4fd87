/*
 * Checks Google Play Services availability and registers the device for GCM push.
 * attemptToRegisterGCM first calls checkPlayServices, and only when that returns null does it
 * register with GCM on the io scheduler, pass the token to the SocialProvider and store the result
 * with the app version code in the default shared preferences. getRegistrationId reads that pair
 * back and treats a version mismatch as no registration.
 */
package com.brivivel.android.app.gcm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class GcmUtils {
    /**
     * Request code passed with the Play Services error PendingIntent.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Result of a failed Play Services check. recoverActionString and recoverPendingIntent are null
     * when no resolution is offered.
     */
    public static class GcmError {
        /**
         * Message for the user; the other two fields are null when the problem cannot be resolved.
         */
        public String errorMessage;
        public String recoverActionString;
        public PendingIntent recoverPendingIntent;

        GcmError(String msg, String yesText, PendingIntent intent) {
            this.errorMessage = msg;
            this.recoverActionString = yesText;
            this.recoverPendingIntent = intent;
        }
    }

    /**
     * Returns null when Play Services is available. For a recoverable code, the message and button
     * label depend on the code: update, install or enable for the three known codes, and the
     * generic problem text with the OK label for any other recoverable code; every recoverable
     * case carries the resolution PendingIntent. An unrecoverable code yields the generic error
     * with no action.
     */
    public static GcmError checkPlayServices(Activity activity) {
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                int messageId = R.string.problems_with_play_services;
                String mayBeButton = activity.getString(android.R.string.ok);
                String yesText = mayBeButton;
                PendingIntent intent = null;
                if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    messageId = R.string.play_services_needs_to_be_updated;
                    yesText = activity.getString(R.string.update);
                } else if (resultCode == ConnectionResult.SERVICE_MISSING) {
                    messageId = R.string.google_play_services_missing;
                    yesText = activity.getString(R.string.install);
                } else if (resultCode == ConnectionResult.SERVICE_DISABLED) {
                    messageId = R.string.play_services_disabled;
                    yesText = activity.getString(R.string.enable);
                }
                intent = GooglePlayServicesUtil.getErrorPendingIntent(resultCode, activity.getApplicationContext(), PLAY_SERVICES_RESOLUTION_REQUEST);
                return new GcmError(activity.getString(messageId), yesText, intent);
            } else {
                Timber.d("This device is not supported.");
                return new GcmError(activity.getString(R.string.play_services_error_message), null, null);
            }
        }
        return null;
    }

    public static Subscription attemptToRegisterGCM(final Activity activity, SocialProvider socialProvider) {
        // Starts as an empty subscription, so callers always get a non-null Subscription to
        // unsubscribe, even when registration is skipped.
        Subscription subscribe = Subscriptions.empty();
        if (checkPlayServices(activity) == null) {
            final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(activity.getApplicationContext());
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            getRegistrationId(activity, preferences);
            // The value emitted by registerPushToken is what gets stored as the registration id.
            // retry(3) resubscribes up to three more times after an error, the whole chain is cut
            // off after ten minutes, and a final failure is only logged.
            subscribe = registerGCMObservable(gcm).flatMap(socialProvider::registerPushToken)
                    .retry(3L)
                    .timeout(10L, TimeUnit.MINUTES)
                    .subscribe(response -> saveRegistrationId(preferences, activity, response), GcmUtils::logRegistrationFailure);
        } else {
            Timber.i("No valid Google Play Services APK found.");
        }
        return subscribe;
    }

    static void saveRegistrationId(SharedPreferences preferences, final Activity activity, String response) {
        // Storing the current version code with the id lets getRegistrationId discard the id after
        // an app update; commit writes synchronously.
        preferences.edit().putInt(PROPERTY_APP_VERSION, getAppVersion(activity))
                .putString(PROPERTY_REG_ID, response)
                .commit();
    }

    static void logRegistrationFailure(Throwable e) {
        Timber.e(e, "Can not register GCM");
    }

    private static Observable<String> registerGCMObservable(final GoogleCloudMessaging gcm) {
        return RxUtils.async(() -> registerWithGcm(gcm), Schedulers.io());
    }

    /**
     * gcm.register blocks on network I/O, which is why it runs on the io scheduler; the checked
     * IOException is wrapped so it can leave the lambda and reach the subscriber as an error.
     */
    static String registerWithGcm(GoogleCloudMessaging gcm) {
        String regId;
        try {
            regId = gcm.register(SENDER_ID);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        return regId;
    }

    /**
     * Gets the stored registration id for application on GCM service.
     *
     * @return registration id, or empty string if none is stored or the
     *         app version changed since it was stored.
     */
    private static String getRegistrationId(Context context, SharedPreferences preferences) {
        String registrationId = preferences.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Timber.d("Registration not found.");
            return "";
        }
        // If the app was updated, the stored registration ID is ignored.
        int registeredVersion = preferences.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Timber.d("App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked, so callers never get
            // a fallback version.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
