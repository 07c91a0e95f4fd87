/*
 * Binds MapFeatureFragment's view fields from a source view through ButterKnife's Finder and wires
 * the map and list buttons to the fragment's page-switching methods. reset clears those same
 * fields.
 */
package com.brivivel.android.app.fragments.maps;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class MapFeatureFragment$$ViewInjector<T extends MapFeatureFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView fails, and the description string goes into the
    // error.
    view = finder.findRequiredView(source, R.id.bottom_navigation_container, "field 'bottomNavigationContainer'");
    // The container is kept as a plain View, so no cast is needed.
    target.bottomNavigationContainer = view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.pager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.map_button, "field 'mMapButton' and method 'onMapClick'");
    target.mapButton = finder.castView(view, R.id.map_button, "field 'mMapButton'");
    // The debouncing listener keeps rapid repeated taps from firing several page switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.showMapPage();
      }
    });
    // Same pattern as the map button, but it selects page 1.
    view = finder.findRequiredView(source, R.id.list_button, "field 'mListButton' and method 'onListClick'");
    target.listButton = finder.castView(view, R.id.list_button, "field 'mListButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.showListPage();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
  }

  /**
   * Drops the view references so the fragment keeps none of a destroyed view hierarchy. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.bottomNavigationContainer = null;
    target.pager = null;
    target.mapButton = null;
    target.listButton = null;
    target.progressLayout = null;
  }
}
