package com.brivivel.android.app.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Sets the note row's text, tags, time and bottom line views by id; reset nulls the same four.
 */
public class NotesAdapter$NoteViewHolder$$ViewInjector<T extends NotesAdapter.NoteViewHolder> implements Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
        target.text = finder.castView(finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
        target.tags = finder.castView(finder.findRequiredView(source, R.id.tags, "field 'tags'"), R.id.tags, "field 'tags'");
        target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.bottomLine = finder.findRequiredView(source, R.id.divider, "field 'bottomLine'");
    }
    @Override public void reset(T target) {
        target.text = null;
        target.tags = null;
        target.time = null;
        target.bottomLine = null;
    }
}
