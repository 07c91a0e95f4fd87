package com.brivivel.android.app.fragments.guide.filter;

import android.widget.CompoundButton;

/**
 * Forwards every Facebook checkbox change, check or uncheck, to setFacebookFilter so
 * filterFacebook follows the box.
 */
class AttendeeFilterFragment$$ViewInjector$3 implements CompoundButton.OnCheckedChangeListener {
  final AttendeeFilterFragment$$ViewInjector injector;
  final AttendeeFilterFragment target;
    AttendeeFilterFragment$$ViewInjector$3(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
      this.injector = injector;
      this.target = target;
    }

    @Override public void onCheckedChanged(
      CompoundButton button,
      boolean checked
    ) {
      target.setFacebookFilter(checked);
    }
}
