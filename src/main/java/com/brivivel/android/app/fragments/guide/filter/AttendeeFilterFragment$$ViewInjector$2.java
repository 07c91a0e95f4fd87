package com.brivivel.android.app.fragments.guide.filter;

import android.widget.CompoundButton;

/**
 * Forwards every LinkedIn checkbox change, check or uncheck, to setLinkedInFilter so
 * filterLinkedIn follows the box.
 */
class AttendeeFilterFragment$$ViewInjector$2 implements CompoundButton.OnCheckedChangeListener {
  final AttendeeFilterFragment$$ViewInjector injector;
  final AttendeeFilterFragment target;
    AttendeeFilterFragment$$ViewInjector$2(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
      this.injector = injector;
      this.target = target;
    }

    @Override public void onCheckedChanged(
      CompoundButton button,
      boolean checked
    ) {
      target.setLinkedInFilter(checked);
    }
}
