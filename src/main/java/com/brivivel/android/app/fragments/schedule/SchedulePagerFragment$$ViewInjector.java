package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class SchedulePagerFragment$$ViewInjector<T extends SchedulePagerFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_tab_strip, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.schedule_tab_strip, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.no_content, "field 'noContentView'");
    target.noContentView = view;
  }

  @Override public void reset(T target) {
    target.tabStrip = null;
    target.pager = null;
    target.noContentView = null;
  }
}
