/*
 * Binds the add-email screen's views onto AddEmailFragment's package-visible fields and wires the
 * add button to onAddEmailClick. inject must run against the inflated layout before any of the
 * fragment's click handling reads those fields, and reset clears them again. Each lookup uses
 * findRequiredView, so a layout missing one of these ids fails at inject time instead of leaving a
 * null field.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class AddEmailFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.profile.AddEmailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the exception message, when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edit_text, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'mPasswordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.password_repeat_edit_text, "field 'mPasswordRepeatEditText'");
    target.passwordRepeatEditText = finder.castView(view, R.id.password_repeat_edit_text, "field 'mPasswordRepeatEditText'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.add_email_button, "method 'onAddEmailClick'");
    // DebouncingOnClickListener drops taps that arrive before an earlier tap has been handled, so
    // a quick double tap does not submit the form twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onAddEmailClick();
        }
      });
  }

  /**
   * Only the field references are nulled; the click listener stays on the old button view and goes
   * away with it.
   */
  @Override public void reset(T target) {
    target.emailEditText = null;
    target.passwordEditText = null;
    target.passwordRepeatEditText = null;
    target.progressLayout = null;
  }
}
