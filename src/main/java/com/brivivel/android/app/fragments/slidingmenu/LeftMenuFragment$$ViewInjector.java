/*
 * Binds LeftMenuFragment's view fields to views in its layout and attaches click handlers that
 * forward to the fragment's methods. inject looks up each id in source through the Finder, stores
 * the view on target (cast when the field has a narrower type than View), and sets listeners on
 * the clickable ones. reset later nulls the same fourteen fields. inject needs the layout to exist
 * already, because every lookup is a required one.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.pro_show.R;

/**
 * The type parameter lets one injector serve LeftMenuFragment and its subclasses, since every
 * field and handler is reached through T.
 */
public class LeftMenuFragment$$ViewInjector<T extends LeftMenuFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is missing from source, and the quoted description names
   * the field and method in that error. castView does the same when the view has the wrong type.
   * The one local view variable is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.menu_list_view, "field 'mMenuListView' and method 'onItemClick'");
    target.menuListView = (ListView) finder.castView(view, R.id.menu_list_view, "field 'mMenuListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {

        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }

      });
    // Kept as a plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.create_account_panel, "field 'mCreateAccountLayout'");
    target.createAccountLayout = view;
    view = (View) finder.findRequiredView(source, R.id.account_settings_container, "field 'mAccountSettingsContainer' and method 'onAccoutSettingsClick'");
    target.accountSettingsContainer = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread's next
    // turn, so a fast double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onAccoutSettingsClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.back_to_events_list_container, "field 'backToEventsView' and method 'onBackToEventsListClick'");
    target.backToEventsView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onBackToEventsListClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.powered_by_brivivel_container, "field 'poweredByBrivivelContainer' and method 'onPoweredByBrivivelClick'");
    target.poweredByBrivivelContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onPoweredByBrivivelClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.back_to_events_arrow, "field 'backToEventsArrow'");
    target.backToEventsArrow = (ImageView) finder.castView(view, R.id.back_to_events_arrow, "field 'backToEventsArrow'");
    view = (View) finder.findRequiredView(source, R.id.account_settings_icon, "field 'accountSettingsIcon'");
    target.accountSettingsIcon = (ImageView) finder.castView(view, R.id.account_settings_icon, "field 'accountSettingsIcon'");
    view = (View) finder.findRequiredView(source, R.id.profile_container, "field 'profileContainer' and method 'onProfileClick'");
    target.profileContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onProfileClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.search, "field 'searchView' and method 'onSeachClick'");
    target.searchView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onSeachClick();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.powered_by_brivivel_info, "field 'poweredByBrivivelInfo'");
    target.poweredByBrivivelInfo = (ImageView) finder.castView(view, R.id.powered_by_brivivel_info, "field 'poweredByBrivivelInfo'");
    view = (View) finder.findRequiredView(source, R.id.powered_by_brivivel, "field 'poweredByBrivivel'");
    target.poweredByBrivivel = (ImageView) finder.castView(view, R.id.powered_by_brivivel, "field 'poweredByBrivivel'");
    // The create_account_layout id backs createProfileButton, while createAccountLayout comes from
    // create_account_panel.
    view = (View) finder.findRequiredView(source, R.id.create_account_layout, "field 'createProfileButton' and method 'onProfileClicked'");
    target.createProfileButton = (BrivivelButton) finder.castView(view, R.id.create_account_layout, "field 'createProfileButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onProfileClicked();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.status_bar_padding_view, "field 'statusBarPaddingView'");
    target.statusBarPaddingView = view;
    view = (View) finder.findRequiredView(source, R.id.left_menu_layout, "field 'rootLayout'");
    target.rootLayout = (LinearLayout) finder.castView(view, R.id.left_menu_layout, "field 'rootLayout'");
  }

  /**
   * Nulls every field inject set, so the fragment stops holding the views once they are discarded.
   * Listeners attached to those views are not removed here.
   */
  @Override public void reset(T target) {
    target.menuListView = null;
    target.createAccountLayout = null;
    target.accountSettingsContainer = null;
    target.backToEventsView = null;
    target.poweredByBrivivelContainer = null;
    target.backToEventsArrow = null;
    target.accountSettingsIcon = null;
    target.profileContainer = null;
    target.searchView = null;
    target.poweredByBrivivelInfo = null;
    target.poweredByBrivivel = null;
    target.createProfileButton = null;
    target.statusBarPaddingView = null;
    target.rootLayout = null;
  }
}
