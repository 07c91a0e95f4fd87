package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

/**
 * Binds the signup form views by id and wires the sign-up and log-in buttons through debouncing
 * listeners.
 */
public class SignupFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.profile.SignupFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edit_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.password_repeat_edit_text, "field 'passwordRepeatEditText'");
    target.passwordRepeatEditText = finder.castView(view, R.id.password_repeat_edit_text, "field 'passwordRepeatEditText'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignupClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSignupClick();
        }
      });
    view = finder.findRequiredView(source, R.id.log_in_button, "method 'onLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onLoginClick();
        }
      });
  }

  /**
   * Only the fields are cleared. The buttons keep their listeners on the views.
   */
  @Override public void reset(T target) {
    target.emailEditText = null;
    target.passwordEditText = null;
    target.passwordRepeatEditText = null;
    target.progressLayout = null;
  }
}
