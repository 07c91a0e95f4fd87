package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the zoomable image view of the photo screen.
 */
public class PhotoDetailsFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.PhotoDetailsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo_image_view, "field 'photoView'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
  }
}
