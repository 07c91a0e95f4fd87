/*
 * Binds the three views of a RatingViewHolder from a layout: inject looks up each required id in
 * the source, casts it to the field's type and stores it, and reset sets all three fields back to
 * null.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class RatingPanelController$RatingViewHolder$$ViewInjector<T extends RatingPanelController.RatingViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, and castView fails when the view's type does not match the field.
    target.ratingBar = finder.castView((View) finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'"), R.id.rating_bar, "field 'mRatingBar'");
    target.ratingCountTextView = finder.castView((View) finder.findRequiredView(source, R.id.rating_count_text_view, "field 'mRatingCountTextView'"), R.id.rating_count_text_view, "field 'mRatingCountTextView'");
    target.yourRatingTextView = finder.castView((View) finder.findRequiredView(source, R.id.your_rating_text_view, "field 'mYourRatingtTextView'"), R.id.your_rating_text_view, "field 'mYourRatingtTextView'");
  }

  @Override public void reset(T target) {
    target.ratingBar = null;
    target.ratingCountTextView = null;
    target.yourRatingTextView = null;
  }
}
