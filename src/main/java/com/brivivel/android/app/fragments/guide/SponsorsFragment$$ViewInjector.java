/*
 * Binds the fragment's recycler view from its layout and clears it on reset, calling the base
 * injector first in both.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewInjector;
import com.brivivel.pro_show.R;

public class SponsorsFragment$$ViewInjector<T extends SponsorsFragment> extends AbstractFeatureFragment$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing it stops the fragment from holding a view that has been torn down.
    target.recyclerView = null;
  }
}
