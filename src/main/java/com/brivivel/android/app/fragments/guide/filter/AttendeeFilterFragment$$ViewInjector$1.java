package com.brivivel.android.app.fragments.guide.filter;

import android.widget.CompoundButton;

/**
 * Forwards every Twitter checkbox change, check or uncheck, to setTwitterFilter so filterTwitter
 * follows the box.
 */
class AttendeeFilterFragment$$ViewInjector$1 implements CompoundButton.OnCheckedChangeListener {
  final AttendeeFilterFragment$$ViewInjector injector;
  final AttendeeFilterFragment target;
    AttendeeFilterFragment$$ViewInjector$1(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
      this.injector = injector;
      this.target = target;
    }

    @Override public void onCheckedChanged(
      CompoundButton button,
      boolean checked
    ) {
      target.setTwitterFilter(checked);
    }
}
