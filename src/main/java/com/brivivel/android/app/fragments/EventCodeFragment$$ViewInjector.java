/*
 * Binds EventCodeFragment's views once its layout exists. inject looks up the code input and the
 * find-event button in the source, stores the input on the target, and routes button clicks to the
 * fragment's onFindEventClick. reset clears the stored input reference.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class EventCodeFragment$$ViewInjector<T extends EventCodeFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.enter_code, "field 'mEnterCode'");
    target.enterCode = finder.castView(view, R.id.enter_code, "field 'mEnterCode'");
    view = finder.findRequiredView(source, R.id.find_event, "method 'onFindEventClick'");
    ((View) view).setOnClickListener(new FindEventClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.enterCode = null;
  }

  static class FindEventClickListener extends DebouncingOnClickListener {
    final EventCodeFragment$$ViewInjector injector;
    final EventCodeFragment fragment;

    FindEventClickListener(EventCodeFragment$$ViewInjector injector, EventCodeFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }

    @Override public void doClick(View view) {
      fragment.onFindEventClick();
    }
  }
}
