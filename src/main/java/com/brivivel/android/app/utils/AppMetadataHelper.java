package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.model.AppInfo;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * What the app is: its name and icon come from the app's own resources; the rest comes from the
 * app's config as last saved by the app stage's HoustonProvider, read again whenever that saved
 * config changes. Until a config is saved the app counts as a multi-event guide app without a
 * splash URL or access settings.
 * <p>
 * Config members read here (inside "data" of the app config): "capacity" and "apiKey" (through
 * the config model), "social" (boolean: the social app, else the guide app), "appearance.splash"
 * (an image, the splash picture) and "settings" (the access settings, {@link AppInfo.Settings}).
 */
@Singleton
public class AppMetadataHelper {

    /**
     * The key under which HoustonProvider keeps its stage config in the stage's preferences.
     */
    static final String SAVED_CONFIG_KEY = "houston_config";

    private final Context mContext;
    private final ObjectMapper mMapper;
    private final SharedPreferences mAppStagePreferences;

    private String mSavedJson;
    private JsonNode mData = MissingNode.getInstance();
    private ConfigDetails mConfig;

    @Inject
    public AppMetadataHelper(Context context, ObjectMapper mapper, @AppId String appId) {
        mContext = context;
        mMapper = mapper;
        // The app stage is the graph without an event, so its preferences are the file
        // BrivivelActivityModule.providePreferences gives that graph.
        mAppStagePreferences = context.getSharedPreferences(String.format("storate_%s_%s", appId, null),
                Context.MODE_PRIVATE);
    }

    public boolean isSingle() {
        readSavedConfig();
        return mConfig != null && mConfig.isSingle();
    }

    /**
     * The API key of the saved app config; null until a config is saved.
     */
    public String getApiKey() {
        readSavedConfig();
        return mConfig instanceof AppConfigDetails ? ((AppConfigDetails) mConfig).apiKey : null;
    }

    public boolean isSocial() {
        readSavedConfig();
        return mData.path("social").asBoolean(false);
    }

    /**
     * Null when the config names no splash picture.
     */
    public String getSplashUrl() {
        readSavedConfig();
        final JsonNode splash = mData.path("appearance").path("splash");
        if (!splash.isObject()) {
            return null;
        }
        try {
            return mMapper.treeToValue(splash, Image.class).getURL();
        } catch (IOException e) {
            Timber.e(e, "unreadable splash picture");
            return null;
        }
    }

    /**
     * Null when the config has no access settings.
     */
    public AppInfo.Settings getAppSettings() {
        readSavedConfig();
        final JsonNode settings = mData.path("settings");
        if (!settings.isObject()) {
            return null;
        }
        try {
            return mMapper.treeToValue(settings, AppInfo.Settings.class);
        } catch (IOException e) {
            Timber.e(e, "unreadable app settings");
            return null;
        }
    }

    /**
     * The app's label, as the launcher shows it.
     */
    public String getApplicationName() {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }

    public Drawable getApplicationIconDrawable() {
        return ContextCompat.getDrawable(mContext, R.drawable.ic_launcher);
    }

    /**
     * A new bitmap of the app icon on every call, so the caller may transform or recycle it.
     */
    public Bitmap getApplicationIcon() {
        final Drawable icon = getApplicationIconDrawable();
        if (icon == null) {
            return null;
        }
        final int fallbackSize = Utils.dipToPixels(mContext, 48);
        final int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallbackSize;
        final int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallbackSize;
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Parses the saved config again only when its text has changed since the last call.
     */
    private synchronized void readSavedConfig() {
        final String json = mAppStagePreferences.getString(SAVED_CONFIG_KEY, null);
        if (json == null ? mSavedJson == null : json.equals(mSavedJson)) {
            return;
        }
        mSavedJson = json;
        mData = MissingNode.getInstance();
        mConfig = null;
        if (json == null) {
            return;
        }
        try {
            final JsonNode saved = mMapper.readTree(json);
            mData = saved.path("data");
            mConfig = mMapper.treeToValue(saved, AppStageConfig.class).data;
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "saved app config can't be read");
        }
    }
}
