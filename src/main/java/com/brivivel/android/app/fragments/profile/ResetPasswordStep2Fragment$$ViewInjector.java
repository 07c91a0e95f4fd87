package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

/**
 * Binds the code and password fields and the progress layout, and routes reset_password_button
 * clicks through a debouncing listener.
 */
public class ResetPasswordStep2Fragment$$ViewInjector<T extends com.brivivel.android.app.fragments.profile.ResetPasswordStep2Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reset_code_edit_text, "field 'resetCodeEditText'");
    target.resetCodeEditText = finder.castView(view, R.id.reset_code_edit_text, "field 'resetCodeEditText'");
    view = finder.findRequiredView(source, R.id.new_password_edit_text, "field 'newPasswordEditText'");
    target.newPasswordEditText = finder.castView(view, R.id.new_password_edit_text, "field 'newPasswordEditText'");
    view = finder.findRequiredView(source, R.id.password_repeat_edit_text, "field 'passwordRepeatEditText'");
    target.passwordRepeatEditText = finder.castView(view, R.id.password_repeat_edit_text, "field 'passwordRepeatEditText'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.reset_password_button, "method 'onResetPasswordClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onResetPasswordClick();
        }
      });
  }

  /**
   * Only the fields are cleared. The button keeps its listener on the view.
   */
  @Override public void reset(T target) {
    target.resetCodeEditText = null;
    target.newPasswordEditText = null;
    target.passwordRepeatEditText = null;
    target.progressLayout = null;
  }
}
