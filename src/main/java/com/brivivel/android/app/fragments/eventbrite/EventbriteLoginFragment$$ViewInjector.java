package com.brivivel.android.app.fragments.eventbrite;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

/**
 * Binds the e-mail and order fields and the progress layout, and routes the log-in and scan
 * clicks through debouncing listeners.
 */
public class EventbriteLoginFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_edit_text, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.email_edit_text, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.order_edit_text, "field 'orderEditText'");
    target.orderEditText = finder.castView(view, R.id.order_edit_text, "field 'orderEditText'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.eventbrite_login_button, "method 'onLoginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onLoginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.scan_ticket_button, "method 'onScanTicketClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onScanTicketClick();
        }
      });
  }

  /**
   * Only the fields are cleared. The buttons keep their listeners on the views.
   */
  @Override public void reset(T target) {
    target.emailEditText = null;
    target.orderEditText = null;
    target.progressLayout = null;
  }
}
