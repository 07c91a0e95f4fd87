/*
 * Adds list clicks on top of the base query view binding. After the parent binds its views, inject
 * finds the list by id and installs an item-click listener that forwards the parent, view,
 * position and id to the fragment's onItemClick. reset only delegates to the parent.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewInjector;
import com.brivivel.pro_show.R;

public class NewsQueryFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.NewsQueryFragment> extends BaseQueryFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first so the base fields are bound before the list lookup here.
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "method 'onItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // target is final so the anonymous listener can capture it.
          target.onItemClick(parent, itemView, position, id);
        }
      });
  }

  @Override
  public void reset(T target) {
    super.reset(target);

  }
}
