/*
 * Handles incoming GCM push intents on the IntentService worker thread and turns them into
 * status-bar notifications. onHandleIntent keeps only regular "gcm" messages, then processMessage
 * reads the body text and hands the extras to three checks in turn: "notify" story updates, "chat"
 * messages and "announcement" pushes, each acting only when its own key is present. Each check
 * injects the object graph before it touches the injected facade, preferences and helpers, and
 * blocks on reactive refreshes with a three-minute timeout. The notification manager and ringtone
 * URI are set up once in onCreate and shared by all messages.
 */
package com.brivivel.android.app.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.MentionStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.transformation.CropSquareTransformation;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

public class GcmIntentService extends IntentService {
    /**
     * Shared by announcement and story notifications; because notify is also given a tag (the
     * announcement or story id), each distinct id gets its own entry and a repeat of the same id
     * replaces the earlier one.
     */
    public final static int ANNOUNCEMENT_NOTIFICATION_ID = 98;
    public final static int CHAT_NOTIFICATION_ID = 99;
    public final static String ITEM_ID = "itemId";
    /**
     * Action of the local broadcast that checkNotifications sends as soon as a "notify" push
     * arrives, carrying the story id under ITEM_ID, before any data refresh.
     */
    public final static String ACTION_NOTIFICATION = "COM.BRIVIVEL.LIKE_REPLY_UPDATE";

    /**
     * Body text is read from this key first, and from the "message" key only when this one is
     * missing or empty.
     */
    private static final String MESSAGE_KEY_FROM_GCM_SERVER_FORMAT1 = "default";
    private static final String MESSAGE_KEY_FROM_GCM_SERVER_FORMAT2 = "message";

    /**
     * These injected fields stay null until a check method injects the object graph, so any code
     * that uses them must run after that injection.
     */
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject @ForApplication SharedPreferences mAppSharedPrefs;
    @Inject BriefcaseHelper mBriefcaseHelper;
    @Inject AppMetadataHelper mAppMetadataHelper;

    private Uri ringtoneUri;
    NotificationManager notificationManager;
    LocalBroadcastManager localBroadcastManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Custom sound used by both notification paths, built from the app's own raw resource; it
        // is attached only while the sound setting is on.
        ringtoneUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bumper);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The completion call at the end releases the wake lock taken by GcmBroadcastReceiver for
        // empty, non-"gcm" and processed messages alike.
        final Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
            Timber.d("push intent: %s", extras.toString());
            Timber.d("message type = %s", messageType);
                // Other message types are only logged.
                if ("gcm".equals(messageType)) {
                    processMessage(intent);
                }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void processMessage(Intent intent) {
        final Bundle extras = intent.getExtras();
        String messageBody = extras.getString(MESSAGE_KEY_FROM_GCM_SERVER_FORMAT1);
        if (TextUtils.isEmpty(messageBody)) {
            messageBody = extras.getString(MESSAGE_KEY_FROM_GCM_SERVER_FORMAT2);
        }
        Timber.d("message = %s", messageBody);
        // The three checks run for every message in this order and do not depend on one another's
        // results, so one push that carries several keys can produce several notifications.
        checkNotifications(extras, messageBody);
        checkChat(extras, messageBody);
        checkAnnouncement(extras, messageBody);
    }

    private void checkAnnouncement(Bundle extras, String messageBody) {
        String eventId = extras.getString("announcement");
        // The announcement value becomes the notification tag, so each announcement id keeps its
        // own notification.
        if (eventId != null) {
            BaseBrivivelApplication.getApp(this)
                    .getOrCreateObjectGraph(getString(R.string.builder_app_id), null)
                    .inject(this);
            String title = mAppMetadataHelper.getApplicationName();
            // Tapping opens MainActivity for social apps and GuideActivity otherwise;
            // REORDER_TO_FRONT brings an existing instance forward instead of starting a new one.
            Intent intent = new Intent(this, mAppMetadataHelper.isSocial() ? MainActivity.class : GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            BaseAppActivity.putArgs(intent, getString(R.string.builder_app_id), null);
            showSimpleNotification(R.drawable.ic_announcement_statusbar, title, messageBody, intent, eventId);
            // The notification list is refreshed only after the notification is shown, blocking up
            // to three minutes; a timeout or error is logged and leaves the notification in place,
            // and the null default covers an empty stream.
            try {
                mReactiveDataFacade.updateNotifications()
                    .timeout(3L, TimeUnit.MINUTES)
                        .toBlocking()
                        .firstOrDefault((List<Notification>) null);
            } catch (Exception e) {
                Timber.e(e, "fail to update notifications");
            }
        }
    }

    private void showSimpleNotification(int icon,
                                        String title,
                                        String text,
                                        Intent intent,
                                        String eventId) {
        // Sound defaults to on when the setting was never stored; vibration and lights follow the
        // system defaults either way.
        boolean isSoundEnabled = mAppSharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
        // The request code is the tag's, so FLAG_UPDATE_CURRENT replaces the extras of this tag's
        // earlier PendingIntent only.
        PendingIntent contentIntent = PendingIntent.getActivity(this, eventId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        android.app.Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setDefaults(android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS)
                .setSound(isSoundEnabled ? ringtoneUri : null)
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .build();
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag plus the fixed id identifies the entry; eventId must be non-null, which both
        // callers ensure, because it is also hashed for the request code above.
        mNotificationManager.notify(eventId, ANNOUNCEMENT_NOTIFICATION_ID, notification);
    }

    private boolean checkNotifications(Bundle extras, String messageBody) {
        boolean messageProcessed = false;
        try {
            String storyId = extras.getString("notify");
            // The method reports the push as processed as soon as the key is present, even if no
            // matching story is found later or an exception is caught.
            messageProcessed = storyId != null;
            if (messageProcessed) {
                BaseBrivivelApplication.getApp(this)
                        .getOrCreateObjectGraph(getString(R.string.builder_app_id), null)
                        .inject(this);
                // Listeners in the running app are told about the story update at once, whether or
                // not a notification follows.
                Intent intent = new Intent(ACTION_NOTIFICATION);
                intent.putExtra(ITEM_ID, storyId);
                localBroadcastManager.sendBroadcast(intent);

                // Refreshes notifications and keeps the first story whose id matches: a
                // MentionStory is matched by its entry's target id, every other story by its
                // entry's object id. An empty result becomes null, and the whole wait is capped at
                // three minutes, after which the timeout lands in the catch below.
                AbstractStory update = mReactiveDataFacade.updateNotifications()
                        .flatMap(notifications -> Observable.from(notifications)
                                .ofType(AbstractStory.class)
                                .filter(abstractStory ->
                                        abstractStory instanceof MentionStory
                                                ? storyId.equals(abstractStory.entry.target.id)
                                                : storyId.equals(abstractStory.entry.object.id)))
                        .defaultIfEmpty((AbstractStory) null)
                        .timeout(3L, TimeUnit.MINUTES).toBlocking().first();

                if (update != null) {
                    // Icon choice: ReplyStory gets the comment icon, MentionStory the mention
                    // icon, and any other story type keeps the like icon.
                    int icon = R.drawable.ic_like_statusbar;
                    if (update instanceof ReplyStory) icon = R.drawable.ic_comment_statusbar;
                    else if (update instanceof MentionStory) icon = R.drawable.ic_mention_statusbar;

                    Intent storyIntent = NotificationCenterFragment.handleAbstractStoryClick(this, update, getString(R.string.builder_app_id));
                    // Here the push body is the title and the app name is the text, the reverse of
                    // the announcement layout.
                    showSimpleNotification(icon, messageBody, mAppMetadataHelper.getApplicationName(), storyIntent, storyId);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "error while processing push (notifications)");
        }
        return messageProcessed;
    }

    private boolean checkChat(Bundle extras, String messageBody) {
        String messageId = extras.getString("chat");
        // Only pushes with a non-empty "chat" value are handled; "f" carries the chat id used for
        // the lookup, the notification tag and the request code.
        if (!TextUtils.isEmpty(messageId)) {
            String chatId = extras.getString("f");
            // messageBody has following format: "%s: %s" so the code below parses it
            String[] stringArr = (messageBody == null ? "" : messageBody).split(": ");
            // For example "Ann: see you" gives title "Ann" and text "see you"; a body without the
            // separator leaves the text empty, and "Ann: a: b" keeps only "a" as text because only
            // the second piece is used.
            String messageTitle = stringArr[0];
            String messageText ="";
            if(stringArr.length>1)
                messageText=stringArr[1];

            BaseBrivivelApplication.getApp(this)
                    .getOrCreateObjectGraph(getString(R.string.builder_app_id), null)
                    .inject(this);
            Timber.d("message Id = %s", messageId);

            try {
                // When the profile's "disable_messaging" setting parses as true, no notification
                // is shown; a missing setting parses as false, and any parsing or stream error is
                // also treated as messaging enabled.
                if (mReactiveDataFacade.getProfileUpdates()
                        .map(Profile -> {
                            try {
                                return Boolean.parseBoolean(Profile.settings.get("disable_messaging"));
                            } catch (Exception e) {
                                return false;
                            }
                        }).onErrorReturn(throwable -> false)
                        .timeout(3L, TimeUnit.MINUTES).toBlocking().first())
                    return false;

                // Refreshes chats with a limit of 20, takes the first conversation snapshot for
                // chatId, then the first briefcase snapshot to find this chat's last read message
                // id, using "0" when no ChatReadBriefcase matches. Messages whose id compares
                // greater than that value as a string are kept, at most six, and collected into
                // one list within three minutes.
                List<Message> toDisplay = mReactiveDataFacade.updateChat(null, null, 20)
                        .flatMap(objectsCount -> mReactiveDataFacade.getConversationUpdates(chatId).first())
                        .flatMap(chatMessages -> mBriefcaseHelper.getBriefcaseObservable().first()
                                .flatMapIterable(UtilityFunctions.identity())
                                .ofType(ChatReadBriefcase.class)
                                .filter(chatReadBriefcase -> chatReadBriefcase.attrs.badge.equals(chatId))
                                .map(chatReadBriefcase -> chatReadBriefcase.attrs.last)
                                .defaultIfEmpty("0")
                                .flatMap(lastRead -> Observable.from(chatMessages)
                                        .filter(m -> lastRead.compareTo(m.id) < 0)))
                        .take(6).toList()
                        .timeout(3L, TimeUnit.MINUTES)
                        .toBlocking().single();
                Timber.d("Chat notificaiton loaded, count = %d", toDisplay.size());
                // Reversing the emitted order puts the last emitted message at index 0, which
                // supplies the sender icon and recipient badge; if nothing is unread the method
                // returns true without notifying.
                Collections.reverse(toDisplay);
                if (toDisplay.size() == 0) return true;
                Message newestMessage = toDisplay.get(0);
                boolean singleChat = toDisplay.size() == 1;
                String icon = Utils.nullIfEmptyString(newestMessage.entry.fromBadge.attrs.icon);
                // Picasso's get() loads synchronously, which works here because onHandleIntent
                // runs off the main thread; the width dimension is used for both sides, so the
                // cropped avatar stays square.
                Bitmap b = Picasso.with(this).load(icon).transform(new CropSquareTransformation())
                        .resizeDimen(android.R.dimen.notification_large_icon_width, android.R.dimen.notification_large_icon_width)
                        .get();
                // Falls back to the launcher icon when the avatar load yields no bitmap.
                if (b == null) {
                    b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                }
                Timber.d("icon loaded");
                // With three unread messages the summary reads "3 new messages"; with exactly one,
                // the collapsed text shows the parsed push text instead.
                String summaryText = String.format("%d new messages", toDisplay.size());
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                for (Message message : toDisplay)
                    inboxStyle.addLine(message.entry.text);
                inboxStyle.setSummaryText(summaryText);

                boolean isSoundEnabled = mAppSharedPrefs.getBoolean("SETTINGS_SOUND_ENABLED", true);
                ChatFragment fragment = ChatFragment.newInstance(chatId, newestMessage.entry.toBadge.id, messageTitle);
                Intent intent = ModalEventActivity.intent(this, getString(R.string.builder_app_id), null, fragment);
                // Hashing the chat id keeps one PendingIntent per chat, and FLAG_UPDATE_CURRENT
                // refreshes its extras, so a tap opens a ChatFragment built from the latest push
                // for that chat.
                PendingIntent contentIntent = PendingIntent.getActivity(this, chatId.hashCode(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Timber.d("cooking notification");
                android.app.Notification notification = new NotificationCompat.Builder(this)
                        .setContentTitle(messageTitle)
                        .setLargeIcon(b)
                        .setSmallIcon(R.drawable.ic_message_statusbar)
                        .setContentText(singleChat ? messageText : summaryText)
                        .setStyle(inboxStyle)
                        .setDefaults(android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS)
                        .setSound(isSoundEnabled ? ringtoneUri : null)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .build();
                // Tagged by chat id, so a new push for the same chat replaces that chat's entry
                // while different chats stack.
                notificationManager.notify(chatId, CHAT_NOTIFICATION_ID, notification);
                Timber.d("Chat notificaiton for %s", toDisplay.toString());
            } catch (Exception e) {
                Timber.e(e, "message push processing failed");
            }
        }
        // True whenever a chat id was present, even if processing failed inside the try block;
        // only the disabled-messaging path above returns false.
        return !TextUtils.isEmpty(messageId);
    }
}
