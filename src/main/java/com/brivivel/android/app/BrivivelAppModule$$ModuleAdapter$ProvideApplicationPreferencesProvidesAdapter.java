package com.brivivel.android.app;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Provides {@code android.content.SharedPreferences} from {@code BrivivelAppModule.provideApplicationPreferences()}.
 */
public final class BrivivelAppModule$$ModuleAdapter$ProvideApplicationPreferencesProvidesAdapter extends ProvidesBinding<android.content.SharedPreferences>
        implements Provider<android.content.SharedPreferences> {
    private final BrivivelAppModule module;

    public BrivivelAppModule$$ModuleAdapter$ProvideApplicationPreferencesProvidesAdapter(BrivivelAppModule module) {
        super("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", true, "com.brivivel.android.app.BrivivelAppModule", "provideApplicationPreferences");
        this.module = module;
        setLibrary(true);
    }

    @Override public android.content.SharedPreferences get() {
        return module.provideApplicationPreferences();
    }
}
