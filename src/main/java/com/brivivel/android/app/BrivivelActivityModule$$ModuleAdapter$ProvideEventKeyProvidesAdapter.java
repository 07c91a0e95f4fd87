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
 *         <li>Provides String in BrivivelActivityModule() at {@code BrivivelActivityModule.provideEventKey(boolean, String, String)}
 *     </ul>
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideEventKeyProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
    private final BrivivelActivityModule module;
    private Binding<Boolean> isSingle;
    private Binding<String> eventId;
    private Binding<String> apiKey;

    public BrivivelActivityModule$$ModuleAdapter$ProvideEventKeyProvidesAdapter(BrivivelActivityModule module) {
        super("@com.brivivel.android.app.annotations.EventKey()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideEventKey");
        this.module = module;
        setLibrary(false);
    }

    @Override public void attach(Linker linker) {
        isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", BrivivelActivityModule.class, getClass().getClassLoader());
        eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
        apiKey = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.ApiKey()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(isSingle);
        getBindings.add(eventId);
        getBindings.add(apiKey);
    }

    @Override public String get() {
        return module.provideEventKey(isSingle.get(), eventId.get(), apiKey.get());
    }
}
