/*
 * Shows the average rating of one object and a form where the user picks stars, writes feedback
 * and chooses whether to stay anonymous. onCreate builds a rating stream from objectId, so the
 * arguments and mSocialProvider must already be in place when it runs. onViewCreated feeds that
 * stream into the average-rating views and refills the form from a locally stored earlier rating
 * for the same object. onSubmit stores the form through the activity's briefcase helper and
 * finishes the activity with RESULT_OK. View fields are bound in onCreateView and cleared in
 * onDestroyView.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class RatingFragment extends BaseAppFragment implements Injectable {

    /* visible for builder */ Rating initialRating;

    /* visible for builder */ String objectId;

    /* visible for builder */ String objectType;

    /* visible for viewer */ ScrollView scrollView;

    /* visible for viewer */ SwitchCompat anonymousSwitch;

    /* visible for viewer */ RatingBar ratingBar;

    /* visible for viewer */ EditText feedbackEditText;

    /* visible for viewer */ RatingBar averageRatingBar;

    /* visible for viewer */ TextView ratingCountTextView;

    /* visible for viewer */ LinearLayout averageRatingLayout;

    /* visible for viewer */ TextView tapStarTextView;

    @Inject
    /* visible for injector */ SocialProvider mSocialProvider;

    /**
     * Built once in onCreate but subscribed again each time a view is created, so a recreated view
     * receives rating values too.
     */
    private Observable<Rating> ratingObservable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rating;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ratingObservable = mSocialProvider.rating(objectId)
                .observeOn(AndroidSchedulers.mainThread());
        // An initial rating passed in is emitted before anything from the provider, so the average
        // can be shown at once.
        if (initialRating != null)
            ratingObservable = ratingObservable.startWith(initialRating);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(ratingObservable.subscribe(rating -> {
            // getQuantityString picks the plural form that fits count and formats count into it;
            // the result is wrapped in parentheses, so a count of 1 and a count of 7 can use
            // different wording.
            int count = rating.ratesCount;
            String ratingCountText = "(" + getResources().getQuantityString(R.plurals.d_ratings, count, count) + ")";
            ratingCountTextView.setText(ratingCountText);
            averageRatingBar.setRating(rating.average);
            // The layout is made visible only when a rating arrives, so after an error it keeps
            // whatever visibility the layout gave it.
            averageRatingLayout.setVisibility(View.VISIBLE);
        }, throwable -> {
            Timber.e(throwable, "Failed to fetch rating for %s", objectId);
        }));

        // Restore a previously saved rating for this object, if any
        Observable.from(getBaseActivity().getBriefcaseHelper().loadFromStorage())
                .ofType(RatingBriefcase.class)
                .firstOrDefault((RatingBriefcase) null, briefcase -> briefcase.attrs.targetId.equals(objectId))
                .onErrorReturn(throwable -> null)
                .filter(RxUtils.notNull)
                .subscribe(briefcase -> {
                    // Reached only when a stored RatingBriefcase has a targetId equal to objectId.
                    // The null default for no match, and onErrorReturn for a failed load or a
                    // throwing predicate, both produce null, which the notNull filter drops.
                    tapStarTextView.setText(R.string.tap_a_star_to_re_rate);
                    ratingBar.setRating(briefcase.attrs.rate);
                    feedbackEditText.setText(briefcase.attrs.comment);
                    anonymousSwitch.setChecked(briefcase.attrs.isAnonymous);
                });
    }

    public void onSubmit() {
        float rate = ratingBar.getRating();
        // Zero means no star was picked: nothing is saved, the screen scrolls to the top, and the
        // star bar grows to 1.2 times its size and shrinks back to draw attention.
        if (rate == 0) {
            scrollView.smoothScrollTo(0, 0);
            ViewCompat.animate(ratingBar).scaleX(1.2f).scaleY(1.2f)
                    .withEndAction(() -> {
                        ViewCompat.animate(ratingBar).scaleX(1.0f).scaleY(1.0f);
                    });
        } else {
            final String comment = feedbackEditText.getText().toString();
            final boolean isAnonymous = anonymousSwitch.isChecked();
            // The rating is handed to the briefcase helper, not sent from here; the OK result
            // tells the caller that something was stored.
            getBaseActivity().getBriefcaseHelper()
                    .saveLocal(new RatingBriefcase(objectId, objectType, rate, comment, isAnonymous));

            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.rate_and_review);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding needs the view returned by the superclass, so it must come after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; onSubmit dereferences them, so it must not run after this.
        ButterKnife.reset(this);
    }
}
