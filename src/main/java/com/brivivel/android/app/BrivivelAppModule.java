package com.brivivel.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.brivivel.android.app.annotations.ApiKey;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The application graph. Per-event graphs are added on top of it with BrivivelActivityModule,
 * which lists the classes injected from them; everything else those classes need comes from here
 * or from @Inject constructors. Its module adapter is written by hand, so it must stay in step.
 */
@Module(
        library = true,
        complete = false
)
public class BrivivelAppModule {
    private final BrivivelApplication application;
    private final String appId;

    public BrivivelAppModule(BrivivelApplication application, String appId) {
        this.application = application;
        this.appId = appId;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides
    @AppId
    public String provideAppId() {
        return appId;
    }

    // The app's API key is part of its saved config, so it is read again on each injection.
    @Provides
    @ApiKey
    public String provideApiKey(AppMetadataHelper metadataHelper) {
        return metadataHelper.getApiKey();
    }

    @Provides
    @Singleton
    @ForApplication
    public SharedPreferences provideApplicationPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    public ObjectMapper provideObjectMapper() {
        return JsonUtils.buildObjectMapper();
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    // One thread for all writes, so they happen in the order they were asked for.
    @Provides
    @Singleton
    public Handler provideWriteHandler() {
        final HandlerThread thread = new HandlerThread("persistance-writes");
        thread.start();
        return new Handler(thread.getLooper());
    }
}
