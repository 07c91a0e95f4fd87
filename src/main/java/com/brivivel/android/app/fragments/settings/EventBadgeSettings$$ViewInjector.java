/*
 * Binds the required progress_layout view from the source into the fragment's progressLayout field
 * on inject, and sets that field back to null on reset so the fragment keeps no old view.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

public class EventBadgeSettings$$ViewInjector<T extends EventBadgeSettings> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  @Override public void reset(T target) {
    target.progressLayout = null;
  }
}
