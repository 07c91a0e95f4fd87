/*
 * Binds a MentionsFragment's views once its layout exists. It finds the mention text field and the
 * list by id and stores them on the target's fields. It routes list item clicks to onItemClick and
 * exit button clicks to onExitClick. reset clears both view fields so the fragment stops holding
 * them after its view goes away.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class MentionsFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.MentionsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mention, "field 'mMention'");
    target.mentionEdit = (EditText) finder.castView(view, R.id.mention, "field 'mMention'");
    // One lookup serves both the list field and its item click listener, so the failure message
    // names both.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> adapterView,
          View itemView,
          int position,
          long id
        ) {
          // Only the position is passed on; the fragment reads the item back from its own list.
          target.onItemClick(position);
        }
      });
    view = finder.findRequiredView(source, R.id.exit, "method 'onExitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onExitClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mentionEdit = null;
    target.listView = null;
  }
}
