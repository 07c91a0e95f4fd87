/*
 * Connects an about-section row's views to its view holder and clears them again. inject finds the
 * container and the text view by id in the source, and reset sets both fields back to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class AboutAdapter$AboutSectionViewHolder$$ViewInjector<T extends AboutAdapter.AboutSectionViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.container = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.text, "field 'textView'");
    // castView casts to the field's declared type, so the view with this id must be a TextView.
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
  }

  @Override public void reset(T target) {
    target.container = null;
    target.textView = null;
  }
}
