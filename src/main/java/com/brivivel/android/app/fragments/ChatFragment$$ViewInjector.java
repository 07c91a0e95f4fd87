/*
 * Binds the chat fragment's swipe layout, sticky-header list, message field and empty view onto
 * its fields from a layout source, and routes clicks on the send button to the fragment's send
 * method. Each lookup uses findRequiredView, so a layout missing one of these ids fails during
 * inject instead of leaving a field null. reset undoes the field binding.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ChatFragment$$ViewInjector<T extends ChatFragment> extends Object implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source,
      R.id.swipe_layout, "field 'mSwipeLayout'"),
      R.id.swipe_layout, "field 'mSwipeLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.castView((View) finder.findRequiredView(source,
      R.id.listView, "field 'mListView'"),
      R.id.listView, "field 'mListView'");
    target.listView = (StickyListHeadersListView) view;
    view = finder.castView((View) finder.findRequiredView(source,
      R.id.messageEditText, "field 'messageEditText'"),
      R.id.messageEditText, "field 'messageEditText'");
    target.messageEditText = (EditText) view;
    view = (View) finder.findRequiredView(source,
      R.id.empty, "field 'mEmptyView'");
    target.emptyView = (View) view;
    view = (View) finder.findRequiredView(source,
      R.id.sendButton, "method 'send'");
    // The debouncing listener drops rapid repeated clicks, so one burst of taps does not call send
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.send();
      }
    });
  }
  /**
   * Only the four view fields are cleared, which lets the fragment, retained across configuration
   * changes, drop its old views; the send button's listener is not touched here.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.messageEditText = null;
    target.emptyView = null;
  }
}
