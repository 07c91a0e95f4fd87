package com.brivivel.android.app.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.schedule.SessionFragmentBuilder;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.pro_show.R;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Session reminders: setAlarm schedules one for a session, cancel withdraws it, and when the
 * alarm goes off this receiver posts a notification that opens the session.
 * <p>
 * A reminder is keyed by the id of the session's schedule briefcase entry, so cancel takes that
 * id and setAlarm builds the same one from the app, event and session ids.
 */
public class ReminderReceiver extends BroadcastReceiver {

    public static final int REMINDER_NOTIFICATION_ID = 97;

    static final String ACTION_REMINDER = "com.brivivel.android.app.action.SESSION_REMINDER";
    static final String EXTRA_APP_ID = "ReminderReceiver.appId";
    static final String EXTRA_EVENT_ID = "ReminderReceiver.eventId";
    static final String EXTRA_SESSION_ID = "ReminderReceiver.sessionId";
    static final String EXTRA_TITLE = "ReminderReceiver.title";
    static final String EXTRA_START = "ReminderReceiver.start";

    /**
     * Schedules the reminder minutesBefore minutes before start, replacing an earlier one for the
     * same session. eventId is null for the app's own event. A reminder whose time has already
     * passed is withdrawn instead.
     */
    public static void setAlarm(Context context, String appId, String eventId, String sessionId,
                                String title, DateTime start, int minutesBefore) {
        final String reminderId = new ScheduleBriefcase(eventId != null ? eventId : appId, sessionId, minutesBefore, true).id;
        final long remindAt = start.minusMinutes(minutesBefore).getMillis();
        if (remindAt <= System.currentTimeMillis()) {
            cancel(context, reminderId);
            return;
        }

        final Intent intent = reminderIntent(context, reminderId)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .putExtra(EXTRA_SESSION_ID, sessionId)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_START, start.getMillis());
        final PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, remindAt, operation);
    }

    /**
     * Withdraws the reminder with this id, if one is set.
     */
    public static void cancel(Context context, String reminderId) {
        final PendingIntent operation = PendingIntent.getBroadcast(context, 0, reminderIntent(context, reminderId),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (operation != null) {
            alarmManager(context).cancel(operation);
            operation.cancel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String reminderId = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        final String appId = intent.getStringExtra(EXTRA_APP_ID);
        final String eventId = intent.getStringExtra(EXTRA_EVENT_ID);
        final String sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        final long start = intent.getLongExtra(EXTRA_START, System.currentTimeMillis());
        if (reminderId == null || sessionId == null) {
            Timber.e("session reminder without session: %s", intent);
            return;
        }

        final Intent sessionIntent = ModalEventActivity.intent(context, appId, eventId,
                new SessionFragmentBuilder(sessionId).build());
        sessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent contentIntent = PendingIntent.getActivity(context, reminderId.hashCode(), sessionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final String title = intent.getStringExtra(EXTRA_TITLE);
        final Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_announcement_statusbar)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(DateUtils.getRelativeTimeSpanString(start, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS))
                .setWhen(start)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        // Tagged by the reminder id, so each session keeps one notification.
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(reminderId, REMINDER_NOTIFICATION_ID, notification);
    }

    private static Intent reminderIntent(Context context, String reminderId) {
        // The data makes each session's PendingIntent distinct; extras do not count for that.
        return new Intent(ACTION_REMINDER, Uri.fromParts("reminder", reminderId, null), context, ReminderReceiver.class);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
