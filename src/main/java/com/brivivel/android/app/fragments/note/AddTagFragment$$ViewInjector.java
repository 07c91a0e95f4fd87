/*
 * Binds AddTagFragment's four view fields from the inflated layout by resource id. inject() looks
 * up each view as required and casts it to the field's type. reset() nulls the same four fields,
 * so the fragment stops referencing those views.
 */
package com.brivivel.android.app.fragments.note;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class AddTagFragment$$ViewInjector<T extends AddTagFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source; the quoted string only labels
    // the field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.tag, "field 'mTagView'");
    target.tagView = (EditText) finder.castView(view, R.id.tag, "field 'mTagView'");
    view = (View) finder.findRequiredView(source, R.id.suggestions_list, "field 'mListView'");
    target.suggestionsList = (ListView) finder.castView(view, R.id.suggestions_list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    // emptyView is a plain View, so it is assigned without a castView step.
    target.emptyView = view;
    view = (View) finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.emptyTextView = (TextView) finder.castView(view, R.id.empty_text, "field 'mEmptyTextView'");
  }

  @Override public void reset(T target) {
    target.tagView = null;
    target.suggestionsList = null;
    target.emptyView = null;
    target.emptyTextView = null;
  }
}
