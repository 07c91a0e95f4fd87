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
 *         <li>Provides String in BrivivelActivityModule() at {@code BrivivelActivityModule.provideEventId(boolean, String)}
 *     </ul>
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideEventIdProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
    private final BrivivelActivityModule module;
    private Binding<Boolean> isSingle;
    private Binding<String> appId;

    public BrivivelActivityModule$$ModuleAdapter$ProvideEventIdProvidesAdapter(BrivivelActivityModule module) {
        super("@com.brivivel.android.app.annotations.EventId()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideEventId");
        this.module = module;
        setLibrary(false);
    }

    @Override public void attach(Linker linker) {
        isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", BrivivelActivityModule.class, getClass().getClassLoader());
        appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(isSingle);
        getBindings.add(appId);
    }

    @Override public String get() {
        return module.provideEventId(isSingle.get(), appId.get());
    }
}
