/*
 * Binds the ListView with id R.id.list into listView with Butter Knife and clears it in reset.
 * Unlike the SpeakersFragment injector, there is no parent injector to call first.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class SpeakersInSessionFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
