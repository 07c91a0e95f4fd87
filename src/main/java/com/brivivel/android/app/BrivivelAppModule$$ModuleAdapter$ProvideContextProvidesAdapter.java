package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Provides {@code android.content.Context} from {@code BrivivelAppModule.provideContext()}.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideContextProvidesAdapter extends ProvidesBinding<android.content.Context>
        implements Provider<android.content.Context> {
    private final BrivivelAppModule module;

    public BrivivelAppModule$$ModuleAdapter$ProvideContextProvidesAdapter(BrivivelAppModule module) {
        super("android.content.Context", true, "com.brivivel.android.app.BrivivelAppModule", "provideContext");
        this.module = module;
        setLibrary(true);
    }

    @Override public android.content.Context get() {
        return module.provideContext();
    }
}
