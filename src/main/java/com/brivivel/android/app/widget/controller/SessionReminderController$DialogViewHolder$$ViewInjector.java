/*
 * Looks up the four reminder choice views in the dialog layout and stores them, in a fixed order,
 * in the holder's buttons array; reset clears the array.
 */
package com.brivivel.android.app.widget.controller;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class SessionReminderController$DialogViewHolder$$ViewInjector<T extends SessionReminderController.DialogViewHolder> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    // The index order here is what the controller maps to 10, 30, 60 and 0 minutes;
    // findRequiredView fails if any id is absent from the source.
    target.buttons = Finder.arrayOf(
        (View) finder.findRequiredView(source, R.id.reminder_10, "field 'buttons'"),
        (View) finder.findRequiredView(source, R.id.reminder_30, "field 'buttons'"),
        (View) finder.findRequiredView(source, R.id.reminder_60, "field 'buttons'"),
        (View) finder.findRequiredView(source, R.id.reminder_no, "field 'buttons'")
    );
  }

  @Override public void reset(T target) {
    target.buttons = null;
  }
}
