/*
 * Binds the exhibitor list fragment's views. The parent injector binds the inherited views first,
 * then the required recycler_view is looked up and cast into mRecyclerView. reset clears that
 * field after the parent's reset has run.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewInjector;
import com.brivivel.pro_show.R;

public class ExhibitorsFragment$$ViewInjector<T extends ExhibitorsFragment> extends AbstractFeatureFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mRecyclerView = null;
  }
}
