/*
 * Binds the track color circle on top of the fields that the parent filter injector binds, and
 * clears it again on reset.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.base.FilterViewHolder$$ViewInjector;
import com.brivivel.pro_show.R;

public class TracksAdapter$TrackViewHolder$$ViewInjector<T extends TracksAdapter$TrackViewHolder> extends FilterViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Calls the parent first so the inherited filter fields are bound before tracksView.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.track_circle, "field 'tracksView'");
    target.tracksView = finder.castView(view, R.id.track_circle, "field 'tracksView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tracksView = null;
  }
}
