package com.brivivel.android.app.keen;

import android.app.Application;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.rpc.ServerAddress;
import com.brivivel.pro_show.R;

import io.keen.client.java.JavaKeenClientBuilder;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenProject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Analytics: each report queues one event in a Keen collection, and activities send the queue
 * when they stop. Events go to the app's server (the "keen" path under the server setting) into
 * the project named by the app id, and carry the app id as "app_id".
 */
@Singleton
public class KeenHelper {

    static final String KEEN_PATH = "keen";

    private final String mAppId;

    @Inject
    public KeenHelper(@AppId String appId) {
        mAppId = appId;
    }

    /**
     * Sets up the shared Keen client once per process. Its base URL is read from the server
     * setting for every request, so a change of the setting applies to the next upload.
     */
    public static void initializeKeen(Application application) {
        if (!KeenClient.isInitialized()) {
            KeenClient.initialize(new JavaKeenClientBuilder() {
                // Uploads run one after another on a background thread of their own.
                @Override
                protected Executor getDefaultPublishExecutor() {
                    return Executors.newSingleThreadExecutor(runnable -> {
                        final Thread thread = new Thread(runnable, "keen-publish");
                        thread.setDaemon(true);
                        return thread;
                    });
                }

                @Override
                protected KeenClient buildInstance() {
                    return new KeenClient(this) {
                        @Override
                        public String getBaseUrl() {
                            return ServerAddress.resolve(KEEN_PATH);
                        }
                    };
                }
            }.build());
        }
        final String appId = application.getString(R.string.builder_app_id);
        KeenClient.client().setDefaultProject(new KeenProject(appId, appId, null));
    }

    public void reportInstall() {
        queue("install", event());
    }

    public void reportSession() {
        queue("session", event());
    }

    public void reportViewTimeline() {
        queue("view_timeline", event());
    }

    public void reportMadePost(String contentId) {
        queue("made_post", event("content_id", contentId));
    }

    public void reportMadePhoto(String contentId) {
        queue("made_photo", event("content_id", contentId));
    }

    public void reportChatSend(String messageId) {
        queue("chat_send", event("message_id", messageId));
    }

    public void reportCheckin(String eventId, boolean eventbrite) {
        Map<String, Object> event = event("event_id", eventId);
        event.put("eventbrite", eventbrite);
        queue("checkin", event);
    }

    public void reportCheckout(String eventId) {
        queue("checkout", event("event_id", eventId));
    }

    public void reportProfileCreated() {
        queue("profile_created", event());
    }

    public void reportFeature(Feature feature) {
        Map<String, Object> event = event("feature_id", feature.id);
        event.put("feature_type", feature.type);
        event.put("feature_name", feature.name);
        queue("feature", event);
    }

    public void reportObjectDetails(String featureId, String objectType, String objectId) {
        Map<String, Object> event = event("feature_id", featureId);
        event.put("object_type", objectType);
        event.put("object_id", objectId);
        queue("object_details", event);
    }

    public void reportFeatureSearch(String query, String featureId) {
        Map<String, Object> event = event("query", query);
        event.put("feature_id", featureId);
        queue("feature_search", event);
    }

    public void reportAppSearch(String query) {
        queue("app_search", event("query", query));
    }

    public void reportViewActivityScreenOf(String attendeeId) {
        queue("view_activity", event("attendee_id", attendeeId));
    }

    public void reportViewContentScreenOf(String ownerId, String contentId) {
        Map<String, Object> event = event("owner_id", ownerId);
        event.put("content_id", contentId);
        queue("view_content", event);
    }

    public void reportFavorite(String sessionId, int remindBefore) {
        Map<String, Object> event = event("session_id", sessionId);
        event.put("remind_before", remindBefore);
        queue("favorite", event);
    }

    public void reportUserVote(String pollId, String attendeeId) {
        Map<String, Object> event = event("poll_id", pollId);
        event.put("attendee_id", attendeeId);
        queue("user_vote", event);
    }

    public void reportAdsView(Advertisement ad, String attendeeId) {
        queue("ads_view", adEvent(ad, attendeeId));
    }

    public void reportAdsAction(Advertisement ad, String attendeeId) {
        queue("ads_action", adEvent(ad, attendeeId));
    }

    private Map<String, Object> adEvent(Advertisement ad, String attendeeId) {
        Map<String, Object> event = event("ad_id", ad.id);
        event.put("ad_type", ad.type);
        event.put("target_id", ad.targetId);
        event.put("attendee_id", attendeeId);
        return event;
    }

    private Map<String, Object> event() {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("app_id", mAppId);
        return event;
    }

    private Map<String, Object> event(String key, Object value) {
        Map<String, Object> event = event();
        event.put(key, value);
        return event;
    }

    /**
     * Failures (such as a client that was never set up) are logged, never thrown.
     */
    private void queue(String collection, Map<String, Object> event) {
        try {
            KeenClient.client().queueEvent(collection, event);
        } catch (Exception e) {
            Timber.e(e, "Keen report %s failed", collection);
        }
    }
}
