package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Provides {@code com.squareup.okhttp.OkHttpClient} from {@code BrivivelAppModule.provideOkHttpClient()}.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<com.squareup.okhttp.OkHttpClient>
        implements Provider<com.squareup.okhttp.OkHttpClient> {
    private final BrivivelAppModule module;

    public BrivivelAppModule$$ModuleAdapter$ProvideOkHttpClientProvidesAdapter(BrivivelAppModule module) {
        super("com.squareup.okhttp.OkHttpClient", true, "com.brivivel.android.app.BrivivelAppModule", "provideOkHttpClient");
        this.module = module;
        setLibrary(true);
    }

    @Override public com.squareup.okhttp.OkHttpClient get() {
        return module.provideOkHttpClient();
    }
}
