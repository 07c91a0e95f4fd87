/*
 * Binds BaseDetailsFragment's view fields to the views of its inflated layout and wires the three
 * category headers to scrollToView. inject looks up each required id in source, casts the view to
 * the field's type and stores it. reset nulls the same thirteen fields so the fragment holds no
 * views once its layout is gone. The fragment runs inject after it has set the pager adapter, so
 * the pager found here already has its pages.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.pro_show.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.viewpagerindicator.CirclePageIndicator;

public class BaseDetailsFragment$$ViewInjector<T extends BaseDetailsFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // Reused for each view that both goes into a field and gets a click listener.
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // and castView throws likewise when the view is not a ViewPager. A layout change therefore
    // fails at inject time rather than as a later null.
    target.mTopViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mTopViewPager'"), R.id.pager, "field 'mTopViewPager'");
    target.mRatingLayout = (View) finder.findRequiredView(source, R.id.rating_layout, "field 'mRatingLayout'");
    view = (View) finder.findRequiredView(source, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView'");
    target.mDescriptionCategoryTextView = (TextView) finder.castView(view, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView'");
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a rapid double tap starts only one smooth scroll.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.scrollToView(v);
        }
      });
    target.mSessionsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sessions_layout, "field 'mSessionsLayout'"), R.id.sessions_layout, "field 'mSessionsLayout'");
    view = (View) finder.findRequiredView(source, R.id.sessions_category_text_view, "field 'mSessionsCategoryTextView'");
    target.mSessionsCategoryTextView = (TextView) finder.castView(view, R.id.sessions_category_text_view, "field 'mSessionsCategoryTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.scrollToView(v);
        }
      });
    target.mViewPagerIndicator = (CirclePageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_indicator, "field 'mViewPagerIndicator'"), R.id.view_pager_indicator, "field 'mViewPagerIndicator'");
    target.mHeaderLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.header_layout, "field 'mHeaderLayout'"), R.id.header_layout, "field 'mHeaderLayout'");
    view = (View) finder.findRequiredView(source, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView'");
    target.mDocumentsCategoryTextView = (TextView) finder.castView(view, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.scrollToView(v);
        }
      });
    target.mDocumentsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.documents_layout, "field 'mDocumentsLayout'"), R.id.documents_layout, "field 'mDocumentsLayout'");
    // These widgets come from third-party libraries, so the layout must use these exact classes or
    // castView fails.
    target.mMenuFab = (FloatingActionMenu) finder.castView((View) finder.findRequiredView(source, R.id.menu_fab, "field 'mMenuFab'"), R.id.menu_fab, "field 'mMenuFab'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mScrollView = (ObservableScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    target.mRichTextView = (RichTextView) finder.castView((View) finder.findRequiredView(source, R.id.rich_text_view, "field 'mRichTextView'"), R.id.rich_text_view, "field 'mRichTextView'");
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the header views.
   */
  @Override public void reset(T target) {
    target.mTopViewPager = null;
    target.mRatingLayout = null;
    target.mDescriptionCategoryTextView = null;
    target.mSessionsLayout = null;
    target.mSessionsCategoryTextView = null;
    target.mViewPagerIndicator = null;
    target.mHeaderLayout = null;
    target.mDocumentsCategoryTextView = null;
    target.mDocumentsLayout = null;
    target.mMenuFab = null;
    target.mToolbar = null;
    target.mScrollView = null;
    target.mRichTextView = null;
  }
}
