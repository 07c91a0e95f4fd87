/*
 * Binds the fragment's view fields through ButterKnife. inject looks up each view by resource id
 * in source through the Finder, casts it to the field's type and stores it on target, and reset
 * sets the same six fields back to null. findRequiredView fails when an id is absent, so every one
 * of these ids must be present in the inflated layout. The quoted descriptions, such as "field
 * 'mList'", are used in the failure messages and differ from the names of the fields they fill.
 */
package com.brivivel.android.app.fragments.profiles;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class AttendeeProfileFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for each lookup; it only carries the found view into the matching
        // castView call.
        View view;
        view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.listView = (ObservableListView) finder.castView(view, R.id.list, "field 'mList'");
        view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
        view = (View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
        view = (View) finder.findRequiredView(source, R.id.activity_placeholder_text_view, "field 'mActivityPlaceholderTextView'");
        target.activityPlaceholderTextView = (TextView) finder.castView(view, R.id.activity_placeholder_text_view, "field 'mActivityPlaceholderTextView'");
        view = (View) finder.findRequiredView(source, R.id.menu_fab, "field 'mMenuFab'");
        target.menuFab = (FloatingActionMenu) finder.castView(view, R.id.menu_fab, "field 'mMenuFab'");
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    }

    @Override
    public void reset(T target) {

        target.listView = null;
        target.swipeRefreshLayout = null;
        target.progressLayout = null;
        target.activityPlaceholderTextView = null;
        target.menuFab = null;
        target.toolbar = null;
    }
}
