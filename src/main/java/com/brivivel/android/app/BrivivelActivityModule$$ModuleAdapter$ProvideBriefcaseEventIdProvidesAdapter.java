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
 *         <li>Provides String in BrivivelActivityModule() at {@code BrivivelActivityModule.provideBriefcaseEventId(String, String, boolean)}
 *     </ul>
 */
public final class BrivivelActivityModule$$ModuleAdapter$ProvideBriefcaseEventIdProvidesAdapter extends ProvidesBinding<String>
        implements Provider<String> {
    private final BrivivelActivityModule module;
    private Binding<String> appStageId;
    private Binding<String> appId;
    private Binding<Boolean> isSingle;

    public BrivivelActivityModule$$ModuleAdapter$ProvideBriefcaseEventIdProvidesAdapter(BrivivelActivityModule module) {
        super("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", true, "com.brivivel.android.app.BrivivelActivityModule", "provideBriefcaseEventId");
        this.module = module;
        setLibrary(false);
    }

    @Override public void attach(Linker linker) {
        appStageId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppStageId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
        appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", BrivivelActivityModule.class, getClass().getClassLoader());
        isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", BrivivelActivityModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(appStageId);
        getBindings.add(appId);
        getBindings.add(isSingle);
    }

    @Override public String get() {
        return module.provideBriefcaseEventId(appStageId.get(), appId.get(), isSingle.get());
    }
}
