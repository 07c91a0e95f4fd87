package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class SessionPollsFragment$$ViewInjector<T extends SessionPollsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    target.noContentView = finder.findRequiredView(source, R.id.no_content, "field 'noContentView'");
  }

  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.noContentView = null;
  }
}
