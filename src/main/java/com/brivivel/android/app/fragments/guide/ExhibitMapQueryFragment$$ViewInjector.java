/*
 * Binds the map container and a progress layout of an ExhibitMapQueryFragment after the
 * BaseQueryFragment injector has bound the inherited fields. On reset it clears both after the
 * parent's reset.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewInjector;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

public class ExhibitMapQueryFragment$$ViewInjector<T extends ExhibitMapQueryFragment> extends BaseQueryFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.exhibit_map_layout, "field 'mFrameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.exhibit_map_layout, "field 'mFrameLayout'");
    view = (View) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    // The progress_layout view goes into progressLayout2, a field declared by
    // ExhibitMapQueryFragment itself, which drives that fragment's progress, error and content
    // states.
    target.progressLayout2 = (ProgressLayout) finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.frameLayout = null;
    target.progressLayout2 = null;
  }
}
