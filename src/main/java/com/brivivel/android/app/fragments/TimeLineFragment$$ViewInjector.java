package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

/**
 * Binds the timeline views of TimeLineFragment, and the new items, post message and post photo
 * buttons to their click methods.
 */
public class TimeLineFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.TimeLineFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.failed_posts_layout, "field 'mFailedPostsLayout'");
    target.mFailedPostsLayout = finder.castView(view, R.id.failed_posts_layout, "field 'mFailedPostsLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mTimelineListView'");
    target.mTimelineListView = finder.castView(view, R.id.list, "field 'mTimelineListView'");
    view = finder.findRequiredView(source, R.id.new_items_button, "field 'mNewItemsButton' and method 'scrollToTop'");
    target.mNewItemsButton = finder.castView(view, R.id.new_items_button, "field 'mNewItemsButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.scrollToTop();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.bottom_container, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.post_message_button, "method 'sendMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.sendMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.post_photo_button, "method 'sendPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.sendPhoto();
        }
      });
  }

  @Override public void reset(T target) {
    target.mFailedPostsLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mTimelineListView = null;
    target.mNewItemsButton = null;
    target.mBottomContainer = null;
    target.mProgressLayout = null;
  }
}
