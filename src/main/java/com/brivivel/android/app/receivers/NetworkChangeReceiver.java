package com.brivivel.android.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import timber.log.Timber;

/**
 * Follows connectivity changes: each change writes the current state into the default
 * preferences under KEY_IS_ONLINE, which screens watch to show or hide their offline banner.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String KEY_IS_ONLINE = "NetworkChangeReceiver.KEY_IS_ONLINE";

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean online = isOnline(context);
        Timber.d("connectivity changed, online = %b", online);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_IS_ONLINE, online)
                .apply();
    }

    /**
     * Whether a network connection is up now.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
