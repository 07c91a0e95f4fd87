/*
 * Builds one root graph in onCreate from BrivivelAppModule and the app id string resource, after
 * the base setup. It returns that graph for every app id, and null before onCreate has run.
 */
package com.brivivel.android.app;

import dagger.ObjectGraph;

public class BrivivelApplication extends BaseBrivivelApplication {

    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();

        mObjectGraph = ObjectGraph.create(new BrivivelAppModule(this, getString(com.brivivel.pro_show.R.string.builder_app_id)));
    }

    @Override
    public ObjectGraph getObjectGraph(String appId) {
        return mObjectGraph;
    }

}
