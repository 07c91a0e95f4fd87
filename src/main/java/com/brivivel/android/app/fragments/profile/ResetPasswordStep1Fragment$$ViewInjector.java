/*
 * Binds the email field and progress layout of the first password-reset screen onto
 * ResetPasswordStep1Fragment and connects the request-code button to onRequestResetCodeClick;
 * reset later nulls both fields.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class ResetPasswordStep1Fragment$$ViewInjector<T extends com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing or mistyped view makes findRequiredView or castView throw, naming the quoted
    // description in the message.
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'mEmailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edit_text, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.request_reset_code, "method 'onRequestResetCodeClick'");
    // The debouncing listener ignores taps that arrive before the previous one is handled, so a
    // burst of taps sends one reset request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onRequestResetCodeClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.emailEditText = null;
    target.progressLayout = null;
  }
}
