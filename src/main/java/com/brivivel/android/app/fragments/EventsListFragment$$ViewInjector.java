/*
 * Binds the four views the events list fragment needs by looking each id up in the source through
 * the ButterKnife Finder, and casts where the field type is narrower than View. reset clears the
 * same fields so the fragment drops its view references. findRequiredView fails on a missing id
 * and puts the quoted field name in its message.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class EventsListFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.EventsListFragment> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.brivivel.pro_show.R.id.list, "field 'list'");
        target.listView = finder.castView(view, com.brivivel.pro_show.R.id.list, "field 'list'");
        view = finder.findRequiredView(source, com.brivivel.pro_show.R.id.loading_events_container, "field 'mLoadingEventsContainer'");
        // No cast is needed because the target field is a plain View.
        target.loadingEventsContainer = view;
        view = finder.findRequiredView(source, com.brivivel.pro_show.R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, com.brivivel.pro_show.R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, com.brivivel.pro_show.R.id.no_events_container, "field 'mNoEventsContainer'");
        target.noEventsContainer = finder.castView(view, com.brivivel.pro_show.R.id.no_events_container, "field 'mNoEventsContainer'");
    }

    /**
     * Must null exactly the four fields set in inject.
     */
    @Override public void reset(T target) {
        target.listView = null;
        target.loadingEventsContainer = null;
        target.swipeRefreshLayout = null;
        target.noEventsContainer = null;
    }
}
