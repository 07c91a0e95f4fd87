/*
 * Connects an exhibitor row's views to its ExhibitorViewHolder. inject finds the photo view, the
 * name, the booth and the bookmark button by id in the source and casts each to its field's
 * declared type. reset sets all four fields to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class ExhibitorsAdapter$ExhibitorViewHolder$$ViewInjector<T extends ExhibitorsAdapter.ExhibitorViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'");
    // castView casts to the field's type, so the view with this id must be a RoundedImageView, the
    // type GuideCircleIconTarget takes.
    target.photoImageView = finder.castView(view, R.id.photo_image_view, "field 'photoImageView'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.booth, "field 'booth'");
    target.booth = finder.castView(view, R.id.booth, "field 'booth'");
    view = (View) finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarkButton'");
    target.bookmarkButton = finder.castView(view, R.id.bookmark_button, "field 'bookmarkButton'");
  }

  @Override public void reset(T target) {
    target.photoImageView = null;
    target.name = null;
    target.booth = null;
    target.bookmarkButton = null;
  }
}
