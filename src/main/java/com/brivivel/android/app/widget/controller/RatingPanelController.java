/*
 * Drives a rating panel view for one target. When the app is not social, bind hides the panel and
 * does nothing else. Otherwise it starts three pieces of work and collects them in one
 * CompositeSubscription that is returned to the caller: a click handler that opens the rating
 * screen after login and profile checks, a briefcase stream that shows the user's own rate for the
 * target, and the social provider's rating stream that updates the bar and the count. The injected
 * fields must be set before bind is called. mCurrentRating is written by the rating stream and
 * read by the click handler, so the rating screen opens with the last known rating.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.fragments.RatingFragmentBuilder;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.Rating;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class RatingPanelController {
    @Inject
    SocialProvider mSocialProvider;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @Inject
    BriefcaseHelper mBriefcaseHelper;
    @EventId
    @Inject
    String eventId;
    @Inject
    AppMetadataHelper mAppMetadataHelper;
    @Inject
    FlowUtils mFlowUtils;

    /**
     * Last rating received for the target; it stays null until the first rating arrives, and while
     * it is null the rating screen opens without an initial rating.
     */
    private volatile Rating mCurrentRating;

    public RatingPanelController() {
    }

    /**
     * The caller owns the returned subscription, and unsubscribing it stops both data streams and
     * any flows started by clicks; in the non-social case an empty subscription is returned, so
     * callers can handle both cases alike.
     */
    public Subscription bind(final View view, final String targetId, final String targetType, BaseActivity activity) {
        if (!mAppMetadataHelper.isSocial()) {
            view.setVisibility(View.GONE);
            return Subscriptions.empty();
        }

        final Context context = view.getContext();
        // Binding the holder fails if the view lacks any of the three required ids.
        final RatingViewHolder holder = new RatingViewHolder(view);

        //collects all subscriptions so the caller can unsubscribe them at once
        CompositeSubscription subscription = new CompositeSubscription();

        // Every click adds one more subscription to the composite, so repeated clicks accumulate
        // entries until the caller unsubscribes.
        view.setOnClickListener(innerView -> {

            // Deferred as an action so that both login paths below can run it only after their
            // checks pass.
            Action0 switchContent = () -> {
                        RatingFragmentBuilder fragmentBuilder = new RatingFragmentBuilder(targetId, targetType);

                        if (mCurrentRating != null) {
                            fragmentBuilder = fragmentBuilder.initialRating(mCurrentRating);
                        }

                        activity.switchContent(fragmentBuilder.build());
                    };

            // Without an event id the click checks the current profile itself; with one, the
            // gating is handed to FlowUtils.loginedAction, which receives switchContent to run.
            if (eventId == null) {
                Subscription flowSubscription =
                        mReactiveDataFacade
                                .getProfileUpdates()
                                .first()
                                .flatMap(userProfile -> {
                                    // first() above takes only the current profile, so each click
                                    // runs this once. A present profile is paired with a null
                                    // fragment, and a missing one is paired with the fragment from
                                    // FlowUtils, so the Pair tells handleLoginResult which case
                                    // occurred.
                                    if (userProfile != null) {
                                        return Observable.just(Pair.<Profile, BaseAppFragment>create(userProfile, null));
                                    } else {
                                        return mFlowUtils.loginOrCompleteProfileFragment()
                                                .map(fragment -> Pair.create((Profile) null, fragment));
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object pair) {
                                        handleLoginResult((Pair<Profile, BaseAppFragment>) pair);
                                    }

                                    public void handleLoginResult(Pair<Profile, BaseAppFragment> pair) {
                                        final Profile profile = pair.first;

                                        boolean banned = profile != null && profile.isBanned;

                                        // Example: a profile with isBanned false and a null
                                        // fragment opens the rating screen; a banned profile shows
                                        // the banned dialog; a null profile with a fragment gives
                                        // banned false and falls through to showing that fragment.
                                        if (!banned && pair.second == null && profile != null) {
                                            switchContent.call();
                                        } else if (banned) {
                                            FlowUtils.showBannedDialog(activity);
                                        } else {
                                            FlowUtils.showCreateProfileFragment(pair.second, activity);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable error) {
                                        handleLoginError(error);
                                    }

                                    public void handleLoginError(Throwable error) {
                                        // Errors from the profile lookup or the fragment lookup
                                        // are shown to the user rather than only logged.
                                        Utils.userError(activity, error, "Error", "login flow error");
                                    }
                                });
                subscription.add(flowSubscription);
            } else {
                subscription.add(mFlowUtils.loginedAction(switchContent, activity));
            }
        });

        subscription.add(
                mBriefcaseHelper.getBriefcaseObservable()
                        .flatMap(briefcases -> {
                            // first(predicate) signals an error when no RatingBriefcase matches
                            // the target, and onErrorReturn turns that error into a null rate;
                            // this clears the label instead of ending the outer briefcase stream.
                            return Observable.from(briefcases)
                                    .ofType(RatingBriefcase.class)
                                    .first(ratingBriefcase -> ratingBriefcase
                                            .attrs
                                            .targetId
                                            .equals(targetId))
                                    .map(ratingBriefcase -> ratingBriefcase
                                            .attrs
                                            .rate)
                                    .onErrorReturn(throwable -> null);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(briefcaseRate -> {
                            // intValue drops any fractional part of the rate before it is
                            // formatted into the label.
                            if (briefcaseRate != null) {
                                holder.yourRatingTextView.setVisibility(View.VISIBLE);
                                holder.yourRatingTextView.setText(
                                        context.getString(R.string.your_rating_d,
                                                briefcaseRate.intValue()));
                            } else {
                                // INVISIBLE rather than GONE keeps the label's space, so the panel
                                // layout does not shift when a rate appears or disappears.
                                holder.yourRatingTextView.setVisibility(View.INVISIBLE);
                                holder.yourRatingTextView.setText("");
                            }
                        }));

        subscription.add(
                mSocialProvider.rating(targetId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                rating -> {
                                    // The rating is stored before the views are updated, so a
                                    // click after this point opens the screen with this rating.
                                    mCurrentRating = rating;

                                    holder.ratingBar.setRating(rating.average);
                                    int ratesCount = rating.ratesCount;
                                    holder.ratingBar.setVisibility(View.VISIBLE);
                                    // A count of zero shows the prompt to rate first. Any other
                                    // count selects the plural form by that count and also passes
                                    // it as the format argument; for example, 1 picks the singular
                                    // form and 5 picks the plural form filled with 5.
                                    if (ratesCount == 0) {
                                        holder.ratingCountTextView.setText(R.string.no_ratings_be_first);
                                    } else {
                                        holder.ratingCountTextView.setText(
                                                context.getResources().getQuantityString(
                                                        R.plurals.d_ratings,
                                                        rating.ratesCount,
                                                        rating.ratesCount)
                                        );
                                    }
                                },
                                throwable -> {
                                    // Errors are only logged and end this stream; the bar keeps
                                    // whatever visibility it had, since it is made visible only on
                                    // success.
                                    Timber.e(throwable, "can not fetch rating for %s %s", targetType, targetId);
                                }
                        )
        );

        return subscription;
    }

    /**
     * Holds the three panel views; ButterKnife fills the fields, which is why they are
     * package-private and carry view ids.
     */
    public static class RatingViewHolder {

        @InjectView(R.id.rating_bar)
        RatingBar ratingBar;

        @InjectView(R.id.rating_count_text_view)
        TextView ratingCountTextView;

        @InjectView(R.id.your_rating_text_view)
        TextView yourRatingTextView;

        public RatingViewHolder(View v) {
            // ButterKnife looks up the view injector for this class at run time and assigns the
            // three fields from v.
            ButterKnife.inject(this, v);
        }
    }

}
