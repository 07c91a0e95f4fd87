/*
 * Binds the fragment's RecyclerView with Butter Knife after the parent injector has bound the
 * inherited views. reset clears in the same order, parent first.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.AbstractFeatureFragment$$ViewInjector;
import com.brivivel.pro_show.R;

public class SpeakersFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.SpeakersFragment> extends AbstractFeatureFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws instead of returning null when the layout lacks R.id.recycler_view,
    // so recyclerView is set whenever inject returns.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recyclerView = null;
  }
}
