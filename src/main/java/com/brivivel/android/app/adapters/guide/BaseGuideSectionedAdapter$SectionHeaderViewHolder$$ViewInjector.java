package com.brivivel.android.app.adapters.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Fills the title view of a section header from R.id.title; reset nulls it.
 */
public class BaseGuideSectionedAdapter$SectionHeaderViewHolder$$ViewInjector<T extends BaseGuideSectionedAdapter.SectionHeaderViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }
  @Override public void reset(T target) {
    target.title = null;
  }
}
