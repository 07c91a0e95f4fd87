/*
 * Binds the about screen's views onto the target fragment. It finds the demo button, the email and
 * call containers, and the app id text by id, then stores each one on a field. Clicks on the first
 * three are sent to onRequestADemoClick, onContactUsViaEmailClick and onContactUsViaCallClick.
 * findRequiredView fails with the given description when an id is absent from the layout. reset
 * nulls all four fields so the fragment drops its view references.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class PoweredByBrivivelFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.PoweredByBrivivelFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.request_a_demo_button, "field 'mRequestADemoButton' and method 'onRequestADemoClick'");
    // Stored as a plain View, so no cast is needed; the whole view takes the click.
    target.requestADemoButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onRequestADemoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_us_email_container, "field 'mContactUsEmailContainer' and method 'onContactUsViaEmailClick'");
    // Each container is a click target as a whole, not just its inner text.
    target.contactUsEmailContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onContactUsViaEmailClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contact_us_call_container, "field 'mContactUsCallContainer' and method 'onContactUsViaCallClick'");
    target.contactUsCallContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onContactUsViaCallClick();
        }
      });
    // Only this view is cast, because the fragment sets its text as a TextView.
    view = finder.findRequiredView(source, R.id.app_id, "field 'mAppIDView'");
    target.appIdView = (TextView) finder.castView(view, R.id.app_id, "field 'mAppIDView'");
  }

  @Override public void reset(T target) {
    target.requestADemoButton = null;
    target.contactUsEmailContainer = null;
    target.contactUsCallContainer = null;
    target.appIdView = null;
  }
}
