/*
 * Binds the recycler view of an AboutListFragment on top of the bindings made by the
 * AbstractFeatureFragment injector, and clears it on reset.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewInjector;
import com.brivivel.pro_show.R;

public class AboutListFragment$$ViewInjector<T extends AboutListFragment> extends AbstractFeatureFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The parent injector runs first, so the inherited base fragment fields are bound before this
    // subclass adds its own.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recyclerView = null;
  }
}
