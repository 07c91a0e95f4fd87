package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Provides {@code android.os.Handler} from {@code BrivivelAppModule.provideWriteHandler()}.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideWriteHandlerProvidesAdapter extends ProvidesBinding<android.os.Handler>
        implements Provider<android.os.Handler> {
    private final BrivivelAppModule module;

    public BrivivelAppModule$$ModuleAdapter$ProvideWriteHandlerProvidesAdapter(BrivivelAppModule module) {
        super("android.os.Handler", true, "com.brivivel.android.app.BrivivelAppModule", "provideWriteHandler");
        this.module = module;
        setLibrary(true);
    }

    @Override public android.os.Handler get() {
        return module.provideWriteHandler();
    }
}
