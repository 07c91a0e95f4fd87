/*
 * Binds EventPasswordFragment's views. inject stores the access-code input on the target and makes
 * the check-in button call onCheckInClick through a debouncing listener. reset clears the stored
 * input reference.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class EventPasswordFragment$$ViewInjector<T extends EventPasswordFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.access_code, "field 'accessCode'");
    target.accessCode = finder.castView(view, R.id.access_code, "field 'accessCode'");
    view = finder.findRequiredView(source, R.id.check_in, "method 'onCheckInClick'");
    ((View) view).setOnClickListener(new CheckInClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.accessCode = null;
  }

  /**
   * Extending DebouncingOnClickListener means a rapid second tap is ignored, so a double tap
   * triggers a single check-in. The listener keeps both the injector and the fragment it forwards
   * clicks to.
   */
  static class CheckInClickListener extends DebouncingOnClickListener {
    final EventPasswordFragment$$ViewInjector injector;
    final EventPasswordFragment fragment;

    CheckInClickListener(EventPasswordFragment$$ViewInjector injector, EventPasswordFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }

    @Override public void doClick(View view) {
      fragment.onCheckInClick();
    }
  }
}
