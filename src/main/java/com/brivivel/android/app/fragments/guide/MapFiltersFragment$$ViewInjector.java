/*
 * Extends the base filter injector. The parent binds its views first, then the required recycler
 * view is assigned to the target. reset clears that field after the parent's reset.
 */
package com.brivivel.android.app.fragments.guide;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment$$ViewInjector;
import com.brivivel.pro_show.R;

public class MapFiltersFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.MapFiltersFragment> extends BaseFilterFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    target.recyclerView = finder.castView(
      finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"),
      R.id.recycler_view,
      "field 'mRecyclerView'"
    );
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.recyclerView = null;
  }
}
