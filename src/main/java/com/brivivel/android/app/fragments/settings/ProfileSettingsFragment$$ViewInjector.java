/*
 * Binds the settings fragment's views and click handlers. inject looks up each view by id in the
 * given source, stores the ones the fragment keeps in its package-visible fields, and attaches
 * click listeners that call the fragment's handler methods. reset clears those fields again, so
 * the fragment can use them only between inject and reset.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class ProfileSettingsFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.settings.ProfileSettingsFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * instead of leaving a null field. The string only names the binding in that failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.badges_count_textview, "field 'mBadgesCountTextView'");
    target.badgesCountTextView = finder.castView(view, R.id.badges_count_textview, "field 'mBadgesCountTextView'");
    view = finder.findRequiredView(source, R.id.badges_button, "field 'badgesButton' and method 'showBadges'");
    target.badgesButton = view;
    // Debouncing listeners drop a click that arrives before the previous one has been handled, so
    // a quick double tap opens one badges screen instead of two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showBadges();
        }
      });
    view = finder.findRequiredView(source, R.id.private_messages_switch, "field 'privateMessagesSwitch'");
    target.privateMessagesSwitch = finder.castView(view, R.id.private_messages_switch, "field 'privateMessagesSwitch'");
    view = finder.findRequiredView(source, R.id.push_notifications_switch, "field 'pushNotificationsSwitch'");
    target.pushNotificationsSwitch = finder.castView(view, R.id.push_notifications_switch, "field 'pushNotificationsSwitch'");
    view = finder.findRequiredView(source, R.id.sounds_switch, "field 'soundsSwitch'");
    target.soundsSwitch = finder.castView(view, R.id.sounds_switch, "field 'soundsSwitch'");
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onLogoutClick'");
    target.logoutView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onLogoutClick();
        }
      });
    // The policy and terms rows only get a listener and are kept in no field, so reset has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.private_policy, "method 'openPrivatePolicy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openPrivacyPolicy();
        }
      });
    view = finder.findRequiredView(source, R.id.terms_of_services, "method 'openTermsOfServices'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openTermsOfServices();
        }
      });
  }

  /**
   * Only the stored references are cleared; listeners already set stay on the views.
   */
  @Override public void reset(T target) {
    target.badgesCountTextView = null;
    target.badgesButton = null;
    target.privateMessagesSwitch = null;
    target.pushNotificationsSwitch = null;
    target.soundsSwitch = null;
    target.logoutView = null;
  }
}
