/*
 * Binds DayFragment's list and placeholder views from its inflated layout, and later clears them.
 * inject uses findRequiredView, so it fails if either id is missing. reset sets both fields back
 * to null so the fragment holds no views once they are released.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.android.app.widget.ScrollPercentageRecyclerView;
import com.brivivel.pro_show.R;

/**
 * Injects {@link DayFragment}'s views and clears them on reset.
 */
public class DayFragment$$ViewInjector<T extends DayFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // castView checks that the found view is a ScrollPercentageRecyclerView before it is
        // assigned.
        target.recyclerView= (ScrollPercentageRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.noContentView= (View) finder.findRequiredView(source, R.id.no_content, "field 'mNoContent'");
    }

    @Override
    public void reset(T target) {
        target.recyclerView= null;
        target.noContentView= null;
    }
}
