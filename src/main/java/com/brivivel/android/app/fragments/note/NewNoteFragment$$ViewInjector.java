package com.brivivel.android.app.fragments.note;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class NewNoteFragment$$ViewInjector<T extends NewNoteFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note_text, "field 'noteTextView'");
    target.noteTextView = finder.castView(view, R.id.note_text, "field 'noteTextView'");
    view = finder.findRequiredView(source, R.id.tags_layout, "field 'tagsLayout'");
    target.tagsLayout = finder.castView(view, R.id.tags_layout, "field 'tagsLayout'");
    target.addTagButton = finder.findRequiredView(source, R.id.add_tag_button, "field 'addTagButton'");
  }

  @Override public void reset(T target) {
    target.noteTextView = null;
    target.tagsLayout = null;
    target.addTagButton = null;
  }
}
