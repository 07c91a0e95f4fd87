/*
 * Binds the views of the attendee list layout to AttendeeFragment's fields and wires the sign-up
 * button to onSignUpClick. inject looks up each id under source, casts the view to the field's
 * type where needed, and stores it. reset later nulls the same ten fields, so the fragment no
 * longer holds those views.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class AttendeeFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.AttendeeFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these views must exist in the layout. The quoted text only feeds that error message and is
    // never matched against the field name.
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mEmtpyContainer'");
    // emptyContainer and divider are plain View fields, so they are stored without a cast.
    target.emptyContainer = view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_profiles_text_view, "field 'mNoProfilesTextView'");
    target.noProfilesTextView = finder.castView(view, R.id.no_profiles_text_view, "field 'mNoProfilesTextView'");
    view = finder.findRequiredView(source, R.id.be_the_first_attendee_textview, "field 'mBeTheFirstAttendeeTextview'");
    target.beTheFirstAttendeeTextView = finder.castView(view, R.id.be_the_first_attendee_textview, "field 'mBeTheFirstAttendeeTextview'");
    view = finder.findRequiredView(source, R.id.sign_up_container, "field 'mSignUpContainer'");
    target.signUpContainer = finder.castView(view, R.id.sign_up_container, "field 'mSignUpContainer'");
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.fast_scroller, "field 'mFastScroller'");
    target.fastScroller = finder.castView(view, R.id.fast_scroller, "field 'mFastScroller'");
    view = finder.findRequiredView(source, R.id.fast_scroller_section_title_indicator, "field 'mSectionIndicator'");
    target.sectionIndicator = finder.castView(view, R.id.fast_scroller_section_title_indicator, "field 'mSectionIndicator'");
    // The sign-up button is never kept in a field; it only receives a click listener.
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClick'");
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap does not call onSignUpClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onSignUpClick();
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the button
   * view.
   */
  @Override public void reset(T target) {
    target.progressLayout = null;
    target.swipeRefreshLayout = null;
    target.emptyContainer = null;
    target.recyclerView = null;
    target.noProfilesTextView = null;
    target.beTheFirstAttendeeTextView = null;
    target.signUpContainer = null;
    target.divider = null;
    target.fastScroller = null;
    target.sectionIndicator = null;
  }
}
