/*
 * Connects a document row's views to a DocumentViewHolder. inject finds the icon, the name text,
 * the size text and the root container by id in the source, and casts the first three to their
 * fields' types. reset sets all four fields to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class DocumentsAdapter$DocumentViewHolder$$ViewInjector<T extends DocumentsAdapter.DocumentViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = (View) finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text_view, "field 'nameTextView'");
    view = (View) finder.findRequiredView(source, R.id.size_text_view, "field 'sizeTextView'");
    target.sizeTextView = finder.castView(view, R.id.size_text_view, "field 'sizeTextView'");
    // The root container is kept as a plain View; bindDocumentView uses it only as the row's click
    // target.
    target.rootView = (View) finder.findRequiredView(source, R.id.root_container, "field 'rootView'");
  }

  @Override public void reset(T target) {
    target.icon = null;
    target.nameTextView = null;
    target.sizeTextView = null;
    target.rootView = null;
  }
}
