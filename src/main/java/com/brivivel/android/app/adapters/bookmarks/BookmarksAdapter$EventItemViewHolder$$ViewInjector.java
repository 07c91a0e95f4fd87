/*
 * ButterKnife injector for the bookmark event row holder. It binds the required icon_image_view to
 * mIconImageView and the required name view to mNameTextView, casting each to its field's type.
 * EventItemViewHolder's constructor calls ButterKnife.inject, which runs this code, and reset sets
 * both fields back to null.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class BookmarksAdapter$EventItemViewHolder$$ViewInjector<T extends BookmarksAdapter.EventItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIconImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_image_view, "field 'mIconImageView'"), R.id.icon_image_view, "field 'mIconImageView'");
    target.mNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mNameTextView'"), R.id.name, "field 'mNameTextView'");
  }

  @Override public void reset(T target) {
    target.mIconImageView = null;
    target.mNameTextView = null;
  }
}
