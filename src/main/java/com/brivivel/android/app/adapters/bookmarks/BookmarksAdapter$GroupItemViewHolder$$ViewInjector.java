/*
 * ButterKnife injector for the bookmark group row holder. It binds the required bookmarks_count
 * view to bookmarksCount and feature_name to featureName, both cast to TextView.
 * GroupItemViewHolder's constructor calls ButterKnife.inject, which runs this code, and reset
 * nulls both fields.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class BookmarksAdapter$GroupItemViewHolder$$ViewInjector<T extends BookmarksAdapter.GroupItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.bookmarksCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bookmarks_count, "field 'bookmarksCount'"), R.id.bookmarks_count, "field 'bookmarksCount'");
    target.featureName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feature_name, "field 'featureName'"), R.id.feature_name, "field 'featureName'");
  }

  @Override public void reset(T target) {
    target.bookmarksCount = null;
    target.featureName = null;
  }
}
