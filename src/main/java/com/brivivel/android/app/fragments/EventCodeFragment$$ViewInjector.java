package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class EventCodeFragment$$ViewInjector<T extends EventCodeFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enter_code, "field 'mEnterCode'");
    target.enterCode = finder.castView(view, R.id.enter_code, "field 'mEnterCode'");
    view = finder.findRequiredView(source, R.id.find_event, "method 'onFindEventClick'");
    ((View) view).setOnClickListener(new EventCodeFragment$$ViewInjector$1(this, target));
  }

  @Override public void reset(T target) {
    target.enterCode = null;
  }
}
