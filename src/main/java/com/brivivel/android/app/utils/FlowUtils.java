/*
 * Gates user actions behind a logged-in, non-banned attendee and picks the screen a user must pass
 * through to log in or finish a profile. loginedAction reads the first attendee from
 * ReactiveDataFacade. A present attendee passes straight through, while a missing one is paired
 * with a fragment from loginOrCompleteProfileFragment, which chooses signup, Eventbrite login or
 * profile completion from the stored profile, the app config and saved Eventbrite data. On the
 * main thread the action then runs, or a banned or create-profile dialog is shown. The @Inject
 * fields must be filled by the injector before any instance method runs.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.util.Pair;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.profile.Profile;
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
import rx.functions.Func1;

public class FlowUtils {
    @Inject HoustonProvider mHoustonProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @ForApplication @Inject SharedPreferences mSharedPreferences;
    /**
     * mSharedPreferences and mMapper are used only to read the saved Eventbrite attendee.
     */
    @Inject ObjectMapper mMapper;

    /**
     * eventId is handed to the Eventbrite login fragment; isSingle decides between profile-based
     * resolution and a plain signup screen.
     */
    @EventId @Inject String eventId;
    @IsSingle @Inject boolean isSingle;

    public FlowUtils() {
    }

    /** Ensures login and displays warning/error/login messages for current user */
    public Subscription loginedAction(final Action0 action,
                                      BaseActivity activity) {
        // The wrapper drops the attendee so a no-argument action goes through the same login flow
        // and dialogs.
        return loginedAction(new AttendeeIgnoringAction(this, action), activity);
    }

    /** Ensures login and displays warning/error/login messages for current user */
    public Subscription loginedAction(final Action1<Attendee> action,
                                      final BaseActivity activity) {
        // first() takes one attendee and completes, so a later login does not rerun the action; on
        // an empty stream it errors with NoSuchElementException, which reaches LoginErrorHandler.
        // observeOn moves both result and error to the main thread because both paths show dialogs
        // or switch fragments. Unsubscribing the returned Subscription drops a pending result.
        return mReactiveDataFacade
                .getMyAttendeeUpdates().first()
                .flatMap(new LoginFragmentResolver(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new LoginResultHandler(this, action, activity),
                        new LoginErrorHandler(this, activity));
    }

    public static void showCreateProfileFragment(final BaseAppFragment fragment,
                                                 final BaseActivity activity) {
        // OK switches the activity to the given fragment and Cancel only dismisses; in neither
        // case is the guarded action run.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.create_profile_or_login)
                .setMessage(R.string.create_profile_info_message)
                .setPositiveButton(android.R.string.ok, new CreateProfileOkListener(activity, fragment))
                .setNegativeButton(android.R.string.cancel, new CreateProfileCancelListener());
        builder.create().show();
    }

    public static void showBannedDialog(final Context context) {
        // The single neutral button only dismisses; nothing here leads on to the action.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.profile_restricted)
                .setMessage(R.string.profile_restricted_info_message)
                .setNeutralButton(android.R.string.ok, new BannedDialogOkListener());
        builder.create().show();
    }

    /**
     * Get first fragment for this event
     *
     * @return signup, Eventbrite login or complete profile fragment
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment() {
        return loginOrCompleteProfileFragment(null);
    }

    /**
     * Get first fragment for this event
     *
     * @return signup, Eventbrite login or complete profile fragment
     */
    public Observable<? extends BaseAppFragment> loginOrCompleteProfileFragment(final ProfileDataBundle bundle) {

        // For a single event the choice depends on the stored profile and the config; otherwise
        // signup is returned without reading anything.
        if (isSingle) {
            return mReactiveDataFacade.getProfileUpdates().first()
                    .flatMap(new ProfileFragmentResolver(this, bundle));
        } else {
            return Observable.just(new SignupFragmentBuilder().build());
        }
    }

    /**
     * Emits whether the current profile or attendee is banned; errors are reported as not banned.
     */
    public Observable<Boolean> isBanned() {
        // onErrorReturn sits before first(), so an error from either the profile or the attendee
        // stream yields one false instead of an error. first() keeps only the first Boolean: a
        // profile that is not banned with a banned attendee gives true.
        return mReactiveDataFacade.getProfileUpdates()
                .flatMap(new BannedCheck(this))
                .onErrorReturn(new NotBannedOnError(this))
                .first();
    }

    /** Runs the wrapped action for the logged-in attendee. */
    static class AttendeeIgnoringAction implements Action1 {

        final FlowUtils flowUtils;

        final Action0 action;

        AttendeeIgnoringAction(FlowUtils flowUtils, Action0 action) {
            this.flowUtils = flowUtils;
            this.action = action;
        }

        public void call(Attendee attendee) {
            action.call();
        }

        /**
         * Each helper implements the raw Func1 or Action1 type and casts in call(Object), so a
         * value of another type fails with ClassCastException; the typed method holds the logic.
         */
        @Override
        public void call(Object obj) {
            call((Attendee) obj);
        }
    }

    static class LoginResultHandler
        implements Action1
    {

        final FlowUtils flowUtils;
        final Action1 action;
        final BaseActivity activity;

        LoginResultHandler(FlowUtils flowUtils, Action1 action, BaseActivity activity)
        {
            this.flowUtils = flowUtils;
            this.action = action;
            this.activity = activity;
        }

        /** Runs the action for a logged-in attendee, otherwise shows the banned or create-profile dialog. */
        public void handleLoginResult(Pair<Attendee, BaseAppFragment> pair)
        {
            final Attendee attendee;
            final boolean isBanned;
            final BaseAppFragment fragment;

            attendee = pair.first;
            // A pair without an attendee counts as not banned, so it reaches the create-profile
            // branch.
            isBanned = attendee != null ? attendee.isBanned() : false;
            fragment = pair.second;
            // With pairs from LoginFragmentResolver the fragment is set only when the attendee is
            // null, giving three outcomes: a banned attendee shows the banned dialog, a missing
            // attendee shows the create-profile dialog with that fragment, and any other attendee
            // runs the action.
            if(isBanned || fragment != null || attendee == null)
            {
                if(isBanned)
                    FlowUtils.showBannedDialog(activity);
                else
                    FlowUtils.showCreateProfileFragment(fragment, activity);
            } else
            {
                action.call(attendee);
            }
        }

        @Override
        public void call(Object obj)
        {
            handleLoginResult((Pair) obj);
        }
    }

    static class LoginErrorHandler
        implements Action1
    {

        final FlowUtils flowUtils;
        final BaseActivity activity;

        LoginErrorHandler(FlowUtils flowUtils, BaseActivity activity)
        {
            this.flowUtils = flowUtils;
            this.activity = activity;
        }

        public void onLoginError(Throwable e)
        {
            // Every error in the chain, including one raised while choosing the fragment, ends
            // here and is shown to the user instead of running the action.
            Utils.userError(this.activity, e, "Error", "login flow error");
        }

        @Override
        public void call(Object obj)
        {
            onLoginError((Throwable) obj);
        }
    }

    /** Pairs a logged-in attendee with no fragment, or no attendee with the login/profile fragment. */
    static class LoginFragmentResolver implements Func1 {

        final FlowUtils flowUtils;

        LoginFragmentResolver(FlowUtils flowUtils) {
            this.flowUtils = flowUtils;
        }

        public Observable<? extends Pair<Attendee, BaseAppFragment>> resolveLoginFragment(Attendee attendee) {
            // A known attendee needs no login screen, so the fragment slot is null.
            if (attendee != null) {
                return Observable.just(Pair.create(attendee, (BaseAppFragment) null));
            } else {
                // Only with no attendee is a fragment resolved; each fragment emitted becomes a
                // pair with a null attendee.
                return flowUtils.loginOrCompleteProfileFragment().map(new FragmentPairer(this));
            }
        }

        @Override
        public Object call(Object obj) {
            return resolveLoginFragment((Attendee) obj);
        }

        static class FragmentPairer
            implements Func1
        {

            final LoginFragmentResolver loginStep;

            FragmentPairer(LoginFragmentResolver loginStep)
            {
                this.loginStep = loginStep;
            }

            public Pair<Attendee, BaseAppFragment> pairWithFragment(BaseAppFragment fragment)
            {
                return Pair.create((Attendee) null, fragment);
            }

            @Override
            public Object call(Object obj)
            {
                return pairWithFragment((BaseAppFragment) obj);
            }
        }
    }

    static final class CreateProfileCancelListener
        implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialoginterface, int i)
        {
            // Cancel only closes the dialog; the profile screen is not opened.
            dialoginterface.dismiss();
        }
    }

    static final class CreateProfileOkListener
        implements DialogInterface.OnClickListener
    {

        final BaseActivity activity;
        final BaseAppFragment fragment;

        CreateProfileOkListener(BaseActivity activity, BaseAppFragment fragment)
        {
            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialoginterface, int i)
        {
            // The fragment is the one resolved for the missing attendee, carried into the dialog
            // by this listener.
            activity.switchContent(fragment);
        }
    }

    static final class BannedDialogOkListener
        implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(DialogInterface dialoginterface, int i)
        {
            dialoginterface.dismiss();
        }
    }

    /** Picks signup for a missing profile, otherwise resolves the fragment from the app config. */
    static class ProfileFragmentResolver implements Func1 {

        final FlowUtils flowUtils;
        final ProfileDataBundle bundle;

        ProfileFragmentResolver(FlowUtils flowUtils, ProfileDataBundle bundle) {
            this.flowUtils = flowUtils;
            this.bundle = bundle;
        }

        public Observable<BaseAppFragment> fragmentForProfile(Profile profile) {
            // A null profile means the user has no account yet, so signup is chosen without
            // reading the config.
            if (profile == null) {
                return Observable.just(new SignupFragmentBuilder().build());
            } else {
                // Only the first config emitted is used; later config changes do not replace the
                // chosen fragment.
                return flowUtils.mHoustonProvider.getApplicationConfig().first().map(new ConfigFragmentFactory(this));
            }
        }

        @Override
        public Object call(Object obj) {
            return fragmentForProfile((Profile) obj);
        }

        static class ConfigFragmentFactory
            implements Func1
        {

            final ProfileFragmentResolver profileStep;

            ConfigFragmentFactory(ProfileFragmentResolver profileStep)
            {
                this.profileStep = profileStep;
            }

            public BaseAppFragment createFragmentForConfig(AppStageConfig appStageConfig)
            {
                BaseAppFragment fragment;
                // With Eventbrite enabled the bundle is ignored and the saved Eventbrite attendee
                // decides. None saved, or one with neither barcode nor orderId, gives the
                // Eventbrite login for this event; one with either value pre-fills profile
                // completion. For example, a barcode set with orderId null goes to profile
                // completion.
                if (appStageConfig.data.hasEventbrite()) {
                    final EventbriteAttendee attendee = EventbriteAttendee.readFromPrefs(
                            profileStep.flowUtils.mSharedPreferences, profileStep.flowUtils.mMapper);
                    if (attendee == null) {
                        fragment = EventbriteLoginFragment.newInstance(profileStep.flowUtils.eventId);
                    } else if (attendee.barcode == null && attendee.orderId == null) {
                        fragment = EventbriteLoginFragment.newInstance(profileStep.flowUtils.eventId);
                    } else {
                        fragment = EventBadgeSettings.newInstanceCompleteProfileSE(ProfileDataBundle.fromEventbriteAttendee(attendee), attendee);
                    }
                } else if (profileStep.bundle != null) {
                    fragment = EventBadgeSettings.newInstanceCompleteProfileSE(profileStep.bundle, null);
                } else {
                    fragment = EventBadgeSettings.newInstanceCompleteProfileSE(null, null);
                }
                return fragment;
            }

            @Override
            public Object call(Object obj)
            {
                return createFragmentForConfig((AppStageConfig) obj);
            }
        }
    }

    static class NotBannedOnError implements Func1 {

        final FlowUtils flowUtils;

        NotBannedOnError(FlowUtils flowUtils) {
            this.flowUtils = flowUtils;
        }

        public Boolean ignoreError(Throwable throwable) {
            // Any throwable, of any type, is reported as not banned.
            return Boolean.valueOf(false);
        }

        @Override
        public Object call(Object obj) {
            return ignoreError((Throwable) obj);
        }
    }

    /** Checks the profile first, then the attendee, for a ban. */
    static class BannedCheck implements Func1 {

        final FlowUtils flowUtils;

        BannedCheck(FlowUtils flowUtils) {
            this.flowUtils = flowUtils;
        }

        public Observable<? extends Boolean> checkBanned(Profile profile) {
            // A banned profile answers true without subscribing to attendee updates; otherwise
            // each attendee emission is mapped to its flag, and isBanned keeps the first.
            if (profile.isBanned)
                return Observable.just(Boolean.valueOf(true));
            else
                return flowUtils.mReactiveDataFacade.getMyAttendeeUpdates().map(new AttendeeBannedFlag(this));
        }

        @Override
        public Object call(Object obj) {
            return checkBanned((Profile) obj);
        }

        static class AttendeeBannedFlag
            implements Func1
        {

            final BannedCheck bannedCheck;

            AttendeeBannedFlag(BannedCheck bannedCheck)
            {
                this.bannedCheck = bannedCheck;
            }

            public Boolean extractBanned(Attendee attendee)
            {
                // Reads the isBanned field, whereas LoginResultHandler calls the isBanned()
                // method.
                return attendee.isBanned;
            }

            @Override
            public Object call(Object obj)
            {
                return extractBanned((Attendee) obj);
            }
        }
    }
}
