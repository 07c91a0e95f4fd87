package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Provides {@code com.fasterxml.jackson.databind.ObjectMapper} from {@code BrivivelAppModule.provideObjectMapper()}.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideObjectMapperProvidesAdapter extends ProvidesBinding<com.fasterxml.jackson.databind.ObjectMapper>
        implements Provider<com.fasterxml.jackson.databind.ObjectMapper> {
    private final BrivivelAppModule module;

    public BrivivelAppModule$$ModuleAdapter$ProvideObjectMapperProvidesAdapter(BrivivelAppModule module) {
        super("com.fasterxml.jackson.databind.ObjectMapper", true, "com.brivivel.android.app.BrivivelAppModule", "provideObjectMapper");
        this.module = module;
        setLibrary(true);
    }

    @Override public com.fasterxml.jackson.databind.ObjectMapper get() {
        return module.provideObjectMapper();
    }
}
