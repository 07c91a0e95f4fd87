/*
 * Binds a guide list row holder's iconImageView and nameTextView fields to the views with ids
 * icon_image_view and name_text_view under the source, and sets both to null on reset.
 */
package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class FeaturesGuideListAdapter$FeatureViewHolder$$ViewInjector<T extends FeaturesGuideListAdapter$FeatureViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing; castView then
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.icon_image_view, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
  }

  @Override public void reset(T target) {
    target.iconImageView = null;
    target.nameTextView = null;
  }
}
