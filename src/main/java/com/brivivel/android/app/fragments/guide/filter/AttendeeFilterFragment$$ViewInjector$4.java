package com.brivivel.android.app.fragments.guide.filter;

import android.widget.CompoundButton;

/**
 * Forwards every Google checkbox change, check or uncheck, to setGoogleFilter so filterGoogle
 * follows the box.
 */
class AttendeeFilterFragment$$ViewInjector$4 implements CompoundButton.OnCheckedChangeListener {
  final AttendeeFilterFragment$$ViewInjector injector;
  final AttendeeFilterFragment target;
    AttendeeFilterFragment$$ViewInjector$4(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
      this.injector = injector;
      this.target = target;
    }

    @Override public void onCheckedChanged(
      CompoundButton button,
      boolean checked
    ) {
      target.setGoogleFilter(checked);
    }
}
