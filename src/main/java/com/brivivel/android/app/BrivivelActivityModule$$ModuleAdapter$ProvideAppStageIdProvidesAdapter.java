package com.brivivel.android.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<String>} implementation which satisfies
 * <p>
 *     <ul>
 *         <li>Provides String in BrivivelActivityModule() at {@code BrivivelActivityModule.provideAppStageId(String)}
 *     </ul>
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideAppStageIdProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
    private final BrivivelActivityModule module;
    private Binding<String> appId;

    public BrivivelActivityModule$$ModuleAdapter$ProvideAppStageIdProvidesAdapter(BrivivelActivityModule module) {
        super("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideAppStageId");
        this.module = module;
        setLibrary(false);
    }

    @Override public void attach(Linker linker) {
        appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(appId);
    }

    @Override public String get() {
        return module.provideAppStageId(appId.get());
    }
}
