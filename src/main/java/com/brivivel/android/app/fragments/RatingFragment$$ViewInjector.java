/*
 * Binds RatingFragment's view fields to views found under source by id, and routes taps on the
 * submit button to onSubmit. reset nulls the same eight fields again. inject can only run once the
 * layout containing these ids exists. findRequiredView fails when an id is missing, and castView
 * fails when a view has the wrong type; in both cases the quoted description is put into the error
 * message. The submit button is looked up only to attach its listener and is never stored, so
 * reset has nothing to clear for it.
 */
package com.brivivel.android.app.fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class RatingFragment$$ViewInjector<T extends RatingFragment> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        // The quoted text only names the field in failure messages; assignment goes to the field
        // written on the left, whatever the message says.
        target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field \'mScrollView\'"), R.id.scrollView, "field \'mScrollView\'");

        target.anonymousSwitch = finder.castView(finder.findRequiredView(source, R.id.anonymously_switch, "field \'anonymouslySwitch\'"), R.id.anonymously_switch, "field \'anonymouslySwitch\'");
        target.ratingBar = finder.castView(finder.findRequiredView(source, R.id.rating_bar, "field \'ratingBar\'"), R.id.rating_bar, "field \'ratingBar\'");
        target.feedbackEditText = finder.castView(finder.findRequiredView(source, R.id.feedback_edit_text, "field \'feedbackEditText\'"), R.id.feedback_edit_text, "field \'feedbackEditText\'");
        target.averageRatingBar = finder.castView(finder.findRequiredView(source, R.id.average_rating_bar, "field \'mAverageRatingBar\'"), R.id.average_rating_bar, "field \'mAverageRatingBar\'");
        target.ratingCountTextView = finder.castView(finder.findRequiredView(source, R.id.rating_count_text_view, "field \'mRatingCountTextView\'"), R.id.rating_count_text_view, "field \'mRatingCountTextView\'");
        target.averageRatingLayout = finder.castView(finder.findRequiredView(source, R.id.average_rating_layout, "field \'mAverageRatingLayout\'"), R.id.average_rating_layout, "field \'mAverageRatingLayout\'");
        target.tapStarTextView = finder.castView(finder.findRequiredView(source, R.id.tap_star_text_view, "field \'tapStarTextView\'"), R.id.tap_star_text_view, "field \'tapStarTextView\'");
        ((View) finder.findRequiredView(source, R.id.submit_button, "method \'onSubmit\'")).setOnClickListener(new SubmitClickListener(this, target));
    }

    @Override
    public void reset(T target) {
        target.scrollView = null;
        target.anonymousSwitch = null;
        target.ratingBar = null;
        target.feedbackEditText = null;
        target.averageRatingBar = null;
        target.ratingCountTextView = null;
        target.averageRatingLayout = null;
        target.tapStarTextView = null;
    }

    /**
     * DebouncingOnClickListener ignores further clicks until the current one has been handled and
     * the main thread has moved on, so a quick double tap reaches doClick, and through it
     * onSubmit, only once.
     */
    static class SubmitClickListener extends DebouncingOnClickListener {
        final RatingFragment$$ViewInjector injector;
        final RatingFragment target;

        SubmitClickListener(RatingFragment$$ViewInjector injector, RatingFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            this.target.onSubmit();
        }
    }
}
