/*
 * Injects the notes screen's views into a NotesFragment by looking up each id in the source,
 * casting it, and storing it in the matching field; it also wires the new-note button to call
 * onNewNoteClick. reset drops the stored view references.
 */
package com.brivivel.android.app.fragments.note;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotesFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.note.NotesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id fails here instead of leaving a null
    // field; the quoted text only labels the field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = (StickyListHeadersListView) finder.castView(view, R.id.list, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.emptyView = view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout_1, "field 'mSwipeRefreshLayout1'");
    target.swipeLayout1 = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout_1, "field 'mSwipeRefreshLayout1'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout_2, "field 'mSwipeRefreshLayout2'");
    target.swipeLayout2 = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout_2, "field 'mSwipeRefreshLayout2'");
    view = (View) finder.findRequiredView(source, R.id.new_note, "method 'onNewNoteClick'");
    // The debouncing listener makes rapid repeated taps count as one click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onNewNoteClick();
        }
      });
  }

  /**
   * Only the five view fields are cleared; the click listener set in inject stays on the button.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.emptyView = null;
    target.toolbar = null;
    target.swipeLayout1 = null;
    target.swipeLayout2 = null;
  }
}
