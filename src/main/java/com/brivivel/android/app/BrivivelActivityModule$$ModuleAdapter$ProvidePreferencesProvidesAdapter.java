/*
 * Dagger binding that produces SharedPreferences through
 * BrivivelActivityModule.providePreferences. The linker first calls attach to resolve the Context
 * binding and the @AppId String binding. getDependencies then reports both for graph validation,
 * and get passes their current values to the module. Calling get before attach would dereference
 * null bindings.
 */
package com.brivivel.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<SharedPreferences>} implementation which satisfies
 * <p>
 *     <ul>
 *         <li>Provides SharedPreferences in BrivivelActivityModule() at {@code BrivivelActivityModule.providePreferences(Context, String)}
 *     </ul>
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvidePreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
        implements Provider<SharedPreferences> {
    private final BrivivelActivityModule module;
    private Binding<Context> context;
    private Binding<String> appId;

    public BrivivelActivityModule$$ModuleAdapter$ProvidePreferencesProvidesAdapter(BrivivelActivityModule module) {
        // The true flag marks the binding as a singleton, which matches @Singleton on the provider
        // method.
        super("android.content.SharedPreferences", true, "com.brivivel.android.app.BrivivelActivityModule", "providePreferences");
        this.module = module;
        setLibrary(false);
    }

    @Override public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", BrivivelActivityModule.class, getClass().getClassLoader());
        // The key string carries the @AppId qualifier, so only a String bound with that annotation
        // satisfies it.
        appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(appId);
    }

    @Override public SharedPreferences get() {
        return module.providePreferences(context.get(), appId.get());
    }
}
