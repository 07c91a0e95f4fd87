/*
 * Binds GuideActivity's tab, tab bar, offline-notice and toolbar views from the inflated layout,
 * after first letting the BaseMainActivity injector bind the inherited fields. reset clears the
 * same fields.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class GuideActivity$$ViewInjector<T extends GuideActivity> extends BaseMainActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error, so each of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.guide_root_home, "field 'mGuideRootHome'");
    target.guideRootHome = view;
    view = finder.findRequiredView(source, R.id.guide_root_bookmarks, "field 'mGuideRootBookmarks'");
    target.guideRootBookmarks = view;
    view = finder.findRequiredView(source, R.id.guide_root_notes, "field 'mGuideRootNotes'");
    target.guideRootNotes = view;
    view = finder.findRequiredView(source, R.id.guide_root_search, "field 'mGuideRootSearch'");
    target.guideRootSearch = view;
    view = finder.findRequiredView(source, R.id.bottom_tab_bar, "field 'mBottomTabBar'");
    target.bottomTabBar = view;
    view = finder.findRequiredView(source, R.id.no_internet_connection, "field 'mNoInternetConnectionView'");
    target.noInternetConnectionView2 = view;
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'toolbar'");
    // Only the toolbar is cast, because the target field is typed Toolbar while the other fields
    // are plain View.
    target.toolbar = finder.castView(view, R.id.activity_toolbar, "field 'toolbar'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views once they are no longer
   * needed.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.guideRootHome = null;
    target.guideRootBookmarks = null;
    target.guideRootNotes = null;
    target.guideRootSearch = null;
    target.bottomTabBar = null;
    target.noInternetConnectionView2 = null;
    target.toolbar = null;
  }
}
