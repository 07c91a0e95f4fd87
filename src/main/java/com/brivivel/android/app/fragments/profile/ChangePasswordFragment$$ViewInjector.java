/*
 * Binds the change-password screen's progress layout and three password fields onto
 * ChangePasswordFragment and routes the change-password button to onChangePasswordClicked. inject
 * fills the fields from the inflated view, and reset nulls them again.
 */
package com.brivivel.android.app.fragments.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class ChangePasswordFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.profile.ChangePasswordFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout lacking
    // any of these views fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.current_password, "field 'currentPassword'");
    target.currentPasswordEditView = finder.castView(view, R.id.current_password, "field 'currentPassword'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPasswordEditView = finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.repeat, "field 'repeat'");
    target.repeatEditView = finder.castView(view, R.id.repeat, "field 'repeat'");
    view = finder.findRequiredView(source, R.id.change_password, "method 'onChangePasswordClicked'");
    // Taps that arrive before a previous tap is handled are dropped by the debouncing listener,
    // which avoids a duplicate password-change request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onChangePasswordClicked();
        }
      });
  }

  /**
   * Clears only the field references; the listener is attached to the button view and is left
   * alone.
   */
  @Override public void reset(T target) {
    target.progressLayout = null;
    target.currentPasswordEditView = null;
    target.newPasswordEditView = null;
    target.repeatEditView = null;
  }
}
