package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Login and profile gatekeeping. All fields are filled by injection, so an instance must be
 * injected before any method is used.
 */
public class FlowUtils {
    @Inject HoustonProvider mHoustonProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @ForApplication @Inject SharedPreferences mSharedPreferences;
    @Inject ObjectMapper mMapper;

    @EventId @Inject String eventId;
    /**
     * Decides whether the profile and app config choose the first screen, or signup is always
     * shown.
     */
    @IsSingle @Inject boolean isSingle;

    public FlowUtils() {
    }

    /** Ensures login and displays warning/error/login messages for current user */
    public Subscription loginedAction(final Action0 action,
                                      BaseActivity activity) {
        // Adapts a no-argument action to the attendee-taking overload. The attendee is dropped.
        return loginedAction(new FlowUtils$1(this, action), activity);
    }

    /** Ensures login and displays warning/error/login messages for current user */
    public Subscription loginedAction(final Action1<Attendee> action,
                                      final BaseActivity activity) {
        // Each attendee update becomes an (attendee, fragment) pair. On success the action runs or
        // a dialog is shown; on error the user sees an error message.
        return mReactiveDataFacade
                .getMyAttendeeUpdates().first()
                .flatMap(new FlowUtils$4(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new FlowUtils$2(this, action, activity),
                        new FlowUtils$3(this, activity));
    }

    /**
     * OK opens the given fragment in the activity; Cancel does nothing else.
     */
    public static void showCreateProfileFragment(final BaseAppFragment fragment,
                                                 final BaseActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.create_profile_or_login)
                .setMessage(R.string.create_profile_info_message)
                .setPositiveButton(android.R.string.ok, new FlowUtils$6(activity, fragment))
                .setNegativeButton(android.R.string.cancel, new FlowUtils$5());
        builder.create().show();
    }

    /**
     * Informational only; OK just closes the dialog.
     */
    public static void showBannedDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.profile_restricted)
                .setMessage(R.string.profile_restricted_info_message)
                .setNeutralButton(android.R.string.ok, new FlowUtils$7());
        builder.create().show();
    }

    /**
     * Get first fragment for this event
     *
     * @return signup, Eventbrite login or complete profile fragment
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment() {
        // With no bundle, the complete-profile screen opens without prefilled data unless the
        // stored Eventbrite data supplies it.
        return loginOrCompleteProfileFragment(null);
    }

    /**
     * Get first fragment for this event
     *
     * @return signup, Eventbrite login or complete profile fragment
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment(final ProfileDataBundle bundle) {

        // Only single-event mode reads the profile and app config; otherwise signup is returned
        // directly.
        if (isSingle) {
            return mReactiveDataFacade.getProfileUpdates().first()
                    .flatMap(new FlowUtils$8(this, bundle));
        } else {
            return Observable.just(new SignupFragmentBuilder().build());
        }
    }

    /**
     * Emits whether the current profile or attendee is banned; errors are reported as not banned.
     */
    public Observable<Boolean> isBanned() {
        // A banned profile answers true without checking the attendee. Any error becomes false, so
        // a failed check never blocks the user.
        return mReactiveDataFacade.getProfileUpdates()
                .flatMap(new FlowUtils$10(this))
                .onErrorReturn(new FlowUtils$9(this))
                .first();
    }
}
