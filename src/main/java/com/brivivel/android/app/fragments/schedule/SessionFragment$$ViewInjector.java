/*
 * Binds the views of an inflated session layout to SessionFragment fields and wires its click
 * handlers. inject looks up each id in source through the Finder, casts the view to the field's
 * type and stores it. The polls row and the three section headers also get listeners that call
 * back into the fragment. reset sets every field that inject filled back to null.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

/**
 * T is bounded by SessionFragment, so the same injector serves any subtype, which inherits these
 * package-visible fields.
 */
public class SessionFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.schedule.SessionFragment> implements ButterKnife.Injector<T> {
    /**
     * target is final because the anonymous click listeners capture it; source is whatever the
     * Finder searches, such as a view or an activity.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted description when the id is
        // absent, so every view here is mandatory and inject never leaves a field null.
        view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
        // castView checks the view against the field's declared type and reports the same
        // description on a mismatch.
        target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
        view = finder.findRequiredView(source, R.id.tracks_flow_layout, "field 'mTracksFlowLayout'");
        target.tracksFlowLayout = finder.castView(view, R.id.tracks_flow_layout, "field 'mTracksFlowLayout'");
        view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'");
        target.titleTextView = finder.castView(view, R.id.title_text_view, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.time_span_text_view, "field 'mTimeSpanTextView'");
        target.timeSpanTextView = finder.castView(view, R.id.time_span_text_view, "field 'mTimeSpanTextView'");
        view = finder.findRequiredView(source, R.id.place_text_view, "field 'mPlaceTextView'");
        target.placeTextView = finder.castView(view, R.id.place_text_view, "field 'mPlaceTextView'");
        // The description names both the field and the click method, so an error for a missing
        // polls view covers both.
        view = finder.findRequiredView(source, R.id.polls_layout, "field 'mPollsLayout' and method 'onPollsClick'");
        target.pollsLayout = finder.castView(view, R.id.polls_layout, "field 'mPollsLayout'");
        // DebouncingOnClickListener drops further clicks until it re-enables itself, so a double
        // tap opens the polls screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.showPolls();
            }
        });
        view = finder.findRequiredView(source, R.id.polls_number_text_view, "field 'mPollsNumberTextView'");
        target.pollsNumberTextView = finder.castView(view, R.id.polls_number_text_view, "field 'mPollsNumberTextView'");
        view = finder.findRequiredView(source, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView' and method 'onHeaderClick'");
        target.descriptionCategoryTextView = finder.castView(view, R.id.description_category_text_view, "field 'mDescriptionCategoryTextView'");
        // All three section headers share this handler: clicked is the header itself, so
        // scrollToView scrolls to whichever header was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.scrollToView(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.speakers_category_text_view, "field 'mSpeakersCategoryTextView' and method 'onHeaderClick'");
        target.speakersCategoryTextView = finder.castView(view, R.id.speakers_category_text_view, "field 'mSpeakersCategoryTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.scrollToView(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.speakers_layout, "field 'mSpeakersLayout'");
        target.speakersLayout = finder.castView(view, R.id.speakers_layout, "field 'mSpeakersLayout'");
        view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
        target.headerContainer = finder.castView(view, R.id.header_container, "field 'mHeaderContainer'");
        view = finder.findRequiredView(source, R.id.rating_layout, "field 'mRatingLayout'");
        // ratingLayout is declared as a plain View, so the found view is stored without a cast.
        target.ratingLayout = view;
        view = finder.findRequiredView(source, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView' and method 'onHeaderClick'");
        target.documentsCategoryTextView = finder.castView(view, R.id.documents_category_text_view, "field 'mDocumentsCategoryTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View clicked
            ) {
                target.scrollToView(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.documents_layout, "field 'mDocumentsLayout'");
        target.documentsLayout = finder.castView(view, R.id.documents_layout, "field 'mDocumentsLayout'");
        view = finder.findRequiredView(source, R.id.menu_fab, "field 'mMenuFab'");
        target.menuFab = finder.castView(view, R.id.menu_fab, "field 'mMenuFab'");
        view = finder.findRequiredView(source, R.id.rich_text_view, "field 'mDescriptionRichTextView'");
        target.descriptionRichTextView = finder.castView(view, R.id.rich_text_view, "field 'mDescriptionRichTextView'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    }

    /**
     * Clears exactly the fields inject assigned; the listeners set on the views stay attached to
     * those views.
     */
    @Override public void reset(T target) {
        target.progressLayout = null;
        target.tracksFlowLayout = null;
        target.titleTextView = null;
        target.timeSpanTextView = null;
        target.placeTextView = null;
        target.pollsLayout = null;
        target.pollsNumberTextView = null;
        target.descriptionCategoryTextView = null;
        target.speakersCategoryTextView = null;
        target.speakersLayout = null;
        target.headerContainer = null;
        target.ratingLayout = null;
        target.documentsCategoryTextView = null;
        target.documentsLayout = null;
        target.menuFab = null;
        target.descriptionRichTextView = null;
        target.scrollView = null;
    }
}
