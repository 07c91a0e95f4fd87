package com.brivivel.android.app;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class BrivivelAppModule$$ModuleAdapter extends ModuleAdapter<BrivivelAppModule> {
    private static final String[] INJECTS = { };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public BrivivelAppModule$$ModuleAdapter() {
        // overrides, complete and library: false, false, true, as in the @Module annotation.
        super(BrivivelAppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup map, BrivivelAppModule module) {
        map.contributeProvidesBinding("android.content.Context", new BrivivelAppModule$$ModuleAdapter$ProvideContextProvidesAdapter(module));
        map.contributeProvidesBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", new BrivivelAppModule$$ModuleAdapter$ProvideAppIdProvidesAdapter(module));
        map.contributeProvidesBinding("@com.brivivel.android.app.annotations.ApiKey()/java.lang.String", new BrivivelAppModule$$ModuleAdapter$ProvideApiKeyProvidesAdapter(module));
        map.contributeProvidesBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", new BrivivelAppModule$$ModuleAdapter$ProvideApplicationPreferencesProvidesAdapter(module));
        map.contributeProvidesBinding("com.fasterxml.jackson.databind.ObjectMapper", new BrivivelAppModule$$ModuleAdapter$ProvideObjectMapperProvidesAdapter(module));
        map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new BrivivelAppModule$$ModuleAdapter$ProvideOkHttpClientProvidesAdapter(module));
        map.contributeProvidesBinding("android.os.Handler", new BrivivelAppModule$$ModuleAdapter$ProvideWriteHandlerProvidesAdapter(module));
    }
}
