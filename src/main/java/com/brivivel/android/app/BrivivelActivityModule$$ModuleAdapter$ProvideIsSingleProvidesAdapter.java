package com.brivivel.android.app;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<Boolean>} implementation which satisfies
 * <p>
 *     <ul>
 *         <li>Provides Boolean in BrivivelActivityModule() at {@code BrivivelActivityModule.provideIsSingle(AppMetadataHelper)}
 *     </ul>
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideIsSingleProvidesAdapter extends ProvidesBinding<Boolean>
        implements Provider<Boolean> {
    private final BrivivelActivityModule module;
    private Binding<com.brivivel.android.app.utils.AppMetadataHelper> metadataHelper;

    public BrivivelActivityModule$$ModuleAdapter$ProvideIsSingleProvidesAdapter(BrivivelActivityModule module) {
        super("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", false, "com.brivivel.android.app.BrivivelActivityModule", "provideIsSingle");
        this.module = module;
        setLibrary(false);
    }

    @Override public void attach(Linker linker) {
        metadataHelper = (Binding<com.brivivel.android.app.utils.AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", BrivivelActivityModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(metadataHelper);
    }

    @Override public Boolean get() {
        return module.provideIsSingle(metadataHelper.get());
    }
}
