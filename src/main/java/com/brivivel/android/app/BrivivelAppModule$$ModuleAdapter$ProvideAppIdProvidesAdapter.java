package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Provides {@code String} from {@code BrivivelAppModule.provideAppId()}.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideAppIdProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
    private final BrivivelAppModule module;

    public BrivivelAppModule$$ModuleAdapter$ProvideAppIdProvidesAdapter(BrivivelAppModule module) {
        super("@com.brivivel.android.app.annotations.AppId()/java.lang.String", false, "com.brivivel.android.app.BrivivelAppModule", "provideAppId");
        this.module = module;
        setLibrary(true);
    }

    @Override public String get() {
        return module.provideAppId();
    }
}
