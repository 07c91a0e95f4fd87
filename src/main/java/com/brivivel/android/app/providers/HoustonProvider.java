package com.brivivel.android.app.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.AppStageId;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.events.EventCardResponse;
import com.brivivel.android.app.rpc.JsonRpcClient;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

import timber.log.Timber;

/**
 * The config service: JSON-RPC calls to the "houston" path. One instance per object graph, for
 * the graph's app stage (the event id, or the app id when the graph has no event). The stage
 * config is kept as JSON in the graph's preferences, so a start shows the saved config without
 * waiting for the network.
 */
@Singleton
public class HoustonProvider {

    private static final String SAVED_CONFIG_KEY = "houston_config";

    private final Context mContext;
    private final ObjectMapper mMapper;
    private final SharedPreferences mPreferences;
    private final JsonRpcClient mRpcClient;
    private final String mAppId;
    private final String mStageId;

    private final BehaviorSubject<AppStageConfig> mConfig = BehaviorSubject.create();
    private final PublishSubject<Throwable> mErrors = PublishSubject.create();

    private boolean mStarted;
    private Observable<AppStageConfig> mPull;

    @Inject
    public HoustonProvider(Context context, OkHttpClient client, ObjectMapper mapper, SharedPreferences preferences,
                           @AppId String appId, @AppStageId String stageId) {
        mContext = context;
        mMapper = mapper;
        mPreferences = preferences;
        mRpcClient = new JsonRpcClient(client, mapper, "houston", null);
        mAppId = appId;
        mStageId = stageId;
    }

    /**
     * Emits the saved config once, or null when none is saved (or it can't be read), then
     * completes.
     */
    public Observable<AppStageConfig> getSavedConfigObservable() {
        return Observable.defer(() -> Observable.just(readSaved()));
    }

    /**
     * Fetches the stage config, saves it and passes it to {@link #getApplicationConfig()}
     * subscribers. The fetch starts at once, whether or not the result is subscribed to, and a
     * call while one is running joins it. Failures also go to {@link #errors()}.
     */
    public synchronized Observable<AppStageConfig> pullAndCache() {
        if (mPull == null) {
            ObjectNode params = mMapper.createObjectNode();
            params.put("app", mAppId);
            params.put("stage", mStageId);

            Observable<AppStageConfig> pull = mRpcClient.call("config", params, null)
                    .map(node -> {
                        final AppStageConfig config;
                        try {
                            config = mMapper.treeToValue(node, AppStageConfig.class);
                        } catch (IOException e) {
                            throw new IllegalStateException("unreadable config of " + mStageId, e);
                        }
                        // The config as it came, so members the model doesn't map are kept too
                        save(node);
                        return config;
                    })
                    .doOnTerminate(() -> {
                        synchronized (HoustonProvider.this) {
                            mPull = null;
                        }
                    })
                    .cache();
            mPull = pull;
            pull.subscribe(mConfig::onNext, mErrors::onNext);
        }
        return mPull;
    }

    /**
     * The saved config first (or, with none saved, the first pull), then each config a later pull
     * brings. Emits on the main thread, never null, and neither completes nor fails.
     */
    public Observable<AppStageConfig> getApplicationConfig() {
        synchronized (this) {
            if (!mStarted) {
                mStarted = true;
                AppStageConfig saved = readSaved();
                if (saved != null) {
                    mConfig.onNext(saved);
                } else {
                    pullAndCache();
                }
            }
        }
        return mConfig.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts a pull at once and emits true, then false when it has ended (either way), on the
     * main thread.
     */
    public Observable<Boolean> refresh() {
        final ReplaySubject<Boolean> refreshing = ReplaySubject.create();
        refreshing.onNext(true);
        pullAndCache().subscribe(config -> {
        }, error -> {
            refreshing.onNext(false);
            refreshing.onCompleted();
        }, () -> {
            refreshing.onNext(false);
            refreshing.onCompleted();
        });
        return refreshing.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Failures of pulls and refreshes.
     */
    public Observable<Throwable> errors() {
        return mErrors;
    }

    /**
     * For each event id, the version of the card the caller holds (0 for none); the answer has,
     * per event, code 304 (unchanged) or 200 with the card as data.
     */
    public Observable<Map<String, EventCardResponse>> eventCards(Map<String, Integer> versions) {
        ObjectNode params = mMapper.createObjectNode();
        params.put("app", mAppId);
        params.set("events", mMapper.valueToTree(versions));
        final JavaType resultType = mMapper.getTypeFactory()
                .constructMapType(HashMap.class, String.class, EventCardResponse.class);
        return mRpcClient.call("eventCards", params, null).map(node -> {
            try {
                return mMapper.<Map<String, EventCardResponse>>readValue(mMapper.treeAsTokens(node), resultType);
            } catch (IOException e) {
                throw new IllegalStateException("unreadable event cards", e);
            }
        });
    }

    /**
     * Emits true when the request was taken, and false on any failure (never an error).
     */
    public Observable<Boolean> requestADemo(String name, String email, String company, String phone) {
        ObjectNode params = mMapper.createObjectNode();
        params.put("app", mAppId);
        params.put("name", name);
        params.put("email", email);
        params.put("company", company);
        params.put("phone", phone);
        return mRpcClient.call("requestADemo", params, null)
                .map(node -> node.asBoolean())
                .onErrorReturn(error -> {
                    Timber.e(error, "request a demo failed");
                    return false;
                });
    }

    private AppStageConfig readSaved() {
        String json = mPreferences.getString(SAVED_CONFIG_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return mMapper.readValue(json, AppStageConfig.class);
        } catch (IOException e) {
            Timber.e(e, "saved config of %s can't be read", mStageId);
            return null;
        }
    }

    private void save(JsonNode config) {
        final boolean first = !mPreferences.contains(SAVED_CONFIG_KEY);
        mPreferences.edit().putString(SAVED_CONFIG_KEY, config.toString()).commit();
        // Graphs made before the app's first config took the app for a multi-event one (their
        // event id and key are fixed), so in a single-event app the next screens get new graphs.
        if (first && mStageId.equals(mAppId) && "single".equals(config.path("data").path("capacity").asText())) {
            BaseBrivivelApplication.getApp(mContext).resetGraphs();
        }
    }
}
