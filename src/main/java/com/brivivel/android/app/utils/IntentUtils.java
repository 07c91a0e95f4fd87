package com.brivivel.android.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brivivel.pro_show.R;

/**
 * Hands a link, a phone number or an e-mail address to the app that deals with it. When no app
 * takes it, an alert says so.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * A link without a scheme is taken as http.
     */
    public static void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String link = url.trim();
        if (!link.contains("://")) {
            link = "http://" + link;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)), R.string.cant_find_app_to_open_link);
    }

    /**
     * Opens the dialer with the number filled in; the call is not placed.
     */
    public static void showDialer(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone))),
                R.string.cant_find_app_to_call);
    }

    public static void sendEmail(Context context, String email) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)),
                R.string.there_are_no_email_client_installed);
    }

    private static void start(Context context, Intent intent, int noAppMessage) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(context, context.getString(noAppMessage));
        }
    }
}
