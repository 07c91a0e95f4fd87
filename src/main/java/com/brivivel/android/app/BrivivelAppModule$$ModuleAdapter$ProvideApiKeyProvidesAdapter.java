package com.brivivel.android.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides {@code String} from {@code BrivivelAppModule.provideApiKey()}.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideApiKeyProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
    private final BrivivelAppModule module;
    private Binding<com.brivivel.android.app.utils.AppMetadataHelper> metadataHelper;

    public BrivivelAppModule$$ModuleAdapter$ProvideApiKeyProvidesAdapter(BrivivelAppModule module) {
        super("@com.brivivel.android.app.annotations.ApiKey()/java.lang.String", false, "com.brivivel.android.app.BrivivelAppModule", "provideApiKey");
        this.module = module;
        setLibrary(true);
    }

    @Override public void attach(Linker linker) {
        metadataHelper = (Binding<com.brivivel.android.app.utils.AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", BrivivelAppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(metadataHelper);
    }

    @Override public String get() {
        return module.provideApiKey(metadataHelper.get());
    }
}
