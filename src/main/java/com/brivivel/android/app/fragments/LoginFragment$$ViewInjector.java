package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

/**
 * Binds the login form views by id and wires the log-in and forgot-password buttons through
 * debouncing listeners.
 */
public class LoginFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.LoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edit_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.log_in_button, "method 'onLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.forgot_password_button, "method 'onForgotPasswordClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onForgotPasswordClick();
        }
      });
  }

  /**
   * Only the fields are cleared. The buttons keep their listeners on the views.
   */
  @Override public void reset(T target) {
    target.emailEditText = null;
    target.passwordEditText = null;
    target.progressLayout = null;
  }
}
