package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class EventPasswordFragment$$ViewInjector<T extends EventPasswordFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.access_code, "field 'accessCode'");
    target.accessCode = finder.castView(view, R.id.access_code, "field 'accessCode'");
    view = finder.findRequiredView(source, R.id.check_in, "method 'onCheckInClick'");
    ((View) view).setOnClickListener(new EventPasswordFragment$$ViewInjector$1(this, target));
  }

  @Override public void reset(T target) {
    target.accessCode = null;
  }
}
