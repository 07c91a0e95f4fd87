/*
 * Hosts a badge-settings screen whose behaviour on submit is chosen by a scenario code, which one
 * of the static factory methods puts into the arguments. On first creation the view adds a
 * BadgePanelFragment child, and a ProfileSettingsFragment child when isSingle is set. The submit
 * menu item checks that a name was entered and asks the badge panel to save. It then hands the
 * resulting badge id to one of three handlers, which refresh cached data through the reactive data
 * facade and then navigate or finish the activity. The progress layout switches to PROGRESS before
 * the save and back to CONTENT when the handler's chain terminates.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventBadgeSettings extends BaseAppFragment implements Injectable {

    /**
     * Key under which the injected isSingle flag is written into the badge panel's arguments in
     * onViewCreated.
     */
    public static final String IS_SINGLE = "isSingle";

    private static final String PARAM_EVENTBRITE_ATTENDEE = "param_eventbrite_attendee";
    public static final String PARAM_IS_FROM_MY_PROFILE = "PARAM_IS_FROM_MY_PROFILE";
    private static final String PARAM_SCENARIO = "PARAM_SCENARIO";
    /**
     * Scenario codes, read back in onCreate and getTitle; getInt yields 0 for a missing key, and 0
     * matches none of the cases in onOptionsItemSelected.
     */
    private static final int SCENARIO_ME_CREATE_BADGE = 1;
    private static final int SCENARIO_ME_EDIT_BADGE = 2;
    private static final int SCENARIO_ME_EDIT_PROFILE_EVENT = 3;
    private static final int SCENARIO_SE_COMPLETE = 4;
    private static final int SCENARIO_SE_EDIT = 5;
    private static final int SCENARIO_ME_COMPLETE = 6;
    private static final String NEXT_EVENT_ID = "nextEventId";
    /**
     * Copied from the arguments in onCreate and used only to pick the submit handler.
     */
    private int scenario;

    /**
     * The attendee stored here is preferred in handleSeComplete; if it is absent, the copy kept in
     * shared preferences is used instead.
     */
    public static EventBadgeSettings newInstanceCompleteProfileSE(
            ProfileDataBundle profile,
            EventbriteAttendee attendee) {

        EventBadgeSettings fragment = new EventBadgeSettings();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_SE_COMPLETE);
        args.putParcelable("data", profile);
        args.putParcelable(PARAM_EVENTBRITE_ATTENDEE, attendee);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * nextEventId is stored only when non-null, and handleMeCreateOrEditBadgeScenario opens that
     * event's card only when the key is present.
     */
    public static EventBadgeSettings newInstanceCompleteProfileME(
            ProfileDataBundle profile, String nextEventId) {
        EventBadgeSettings fragment = new EventBadgeSettings();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_COMPLETE);
        args.putParcelable("data", profile);
        if(nextEventId != null)
            args.putString(NEXT_EVENT_ID, nextEventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-null badgeId puts ProfileSettingsFragment into edit mode, and isFromMyProfile stops
     * the attendee profile from being opened after saving.
     */
    public static EventBadgeSettings newInstanceEditProfileSE(String badgeId, boolean isFromMyProfile) {
        EventBadgeSettings fragment = new EventBadgeSettings();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_SE_EDIT);
        args.putString("badgeId", badgeId);
        args.putBoolean(PARAM_IS_FROM_MY_PROFILE, isFromMyProfile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries the profile under "data" and no badgeId, so ProfileSettingsFragment starts with
     * editMode false.
     */
    public static EventBadgeSettings newInstanceCreateBadgeME(ProfileDataBundle profile) {
        EventBadgeSettings fragment = new EventBadgeSettings();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_CREATE_BADGE);
        args.putParcelable("data", profile);
        fragment.setArguments(args);
        return fragment;
    }

    public static EventBadgeSettings newInstanceEditBadgeME(String badgeId) {
        EventBadgeSettings fragment = new EventBadgeSettings();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_EDIT_BADGE);
        args.putString("badgeId", badgeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shares its submit path with SCENARIO_SE_EDIT, through handleMeOrSeEditEventProfile.
     */
    public static EventBadgeSettings newInstanceEditProfileME(String badgeId, boolean isFromMyProfile) {
        EventBadgeSettings fragment = new EventBadgeSettings();
        Bundle args = new Bundle();
        args.putInt(PARAM_SCENARIO, SCENARIO_ME_EDIT_PROFILE_EVENT);
        args.putString("badgeId", badgeId);
        args.putBoolean(PARAM_IS_FROM_MY_PROFILE, isFromMyProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject SocialProvider mSocialProvider;
    @Inject ObjectMapper mMapper;
    @Inject @ForApplication SharedPreferences mSharedPreferences;
    @Inject KeenHelper mKeenHelper;

    @Inject @AppId String appId;
    @Inject @EventId String eventId;
    @Inject @IsSingle boolean isSingle;

    /**
     * Bound by EventBadgeSettings$$ViewInjector; it is switched between PROGRESS and CONTENT
     * around each save.
     */
    @InjectView(R.id.progress_layout) ProgressLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Depends on the arguments that every factory method sets.
        scenario = getArguments().getInt(PARAM_SCENARIO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_badge_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Children are added only on first creation, because on restore the child fragment manager
        // brings them back itself, and adding them again would stack a second copy in each panel.
        if (savedInstanceState == null) {
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        final BadgePanelFragment fragment = new BadgePanelFragment();
        // The child gets this fragment's argument bundle with IS_SINGLE added, so it also sees
        // badgeId, data and the scenario.
        Bundle args = getArguments();
        if(args == null) {
            args = new Bundle();
        }
        args.putBoolean(IS_SINGLE, isSingle);
        fragment.setArguments(args);
        transaction.add(R.id.badge_edit_panel, fragment);
        if (isSingle) {
            // editMode is true exactly when a badgeId was passed, which only the three edit
            // factory methods do.
            boolean editMode = false;
            String badgeId = args.getString("badgeId");
            if (badgeId != null) editMode = true;
            transaction.add(R.id.general_settings_panel, ProfileSettingsFragment.newInstance(editMode));
        }
        transaction.commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.badge_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The submit item is always consumed, even when nothing can be saved yet.
        if (item.getItemId() == R.id.submit) {

            // handle submit button
            BadgePanelFragment f = (BadgePanelFragment) getChildFragmentManager()
                    .findFragmentById(R.id.badge_edit_panel);
            // If the panel is missing or its badge is not loaded yet, nothing happens and the
            // progress state is left unchanged.
            if (f != null && f.isBadgeLoaded()) {

                // An empty name stops the save before the progress state is shown, so the screen
                // stays usable after the alert.
                if(TextUtils.isEmpty(f.nameField.getText().toString())) { // name required
                    Utils.showAlert(getActivity(), getString(R.string.plase_enter_your_name));
                    return true;
                }

                progressLayout.switchState(ProgressLayout.State.PROGRESS);

                // save emits a String array, and only its first element goes on as the badge id.
                Observable<String> resultObservable = f.save().map(ss -> ss[0]);

                // SCENARIO_ME_COMPLETE, SCENARIO_ME_CREATE_BADGE and SCENARIO_ME_EDIT_BADGE share
                // one handler; the two profile-edit scenarios share another.
                switch(scenario) {
                    case SCENARIO_SE_EDIT:
                    case SCENARIO_ME_EDIT_PROFILE_EVENT:
                        handleMeOrSeEditEventProfile(resultObservable);
                        break;

                    case SCENARIO_ME_COMPLETE:
                        handleMeCreateOrEditBadgeScenario(resultObservable);
                        break;

                    case SCENARIO_ME_CREATE_BADGE:
                        handleMeCreateOrEditBadgeScenario(resultObservable);
                        break;

                    case SCENARIO_ME_EDIT_BADGE:
                        handleMeCreateOrEditBadgeScenario(resultObservable);
                        break;

                    case SCENARIO_SE_COMPLETE:
                        handleSeComplete(resultObservable);
                        break;

                    default:
                        // Keep empty for rest of the scenarios
                        break;
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Once the save emits, the handler refreshes my attendee, my badges and all attendees together
     * with zip and keeps only the attendee's id. Errors from the badge and all-attendee refreshes
     * become null items, and the outer onErrorReturn turns a failed attendee refresh into a null
     * id. So only a failed save reaches the error callback, while a failed refresh just skips the
     * profile navigation.
     */
    private void handleMeOrSeEditEventProfile(Observable<String> resultObservable) {
        addOnDestroySubscription(resultObservable

                .flatMap(badgeId -> Observable.zip(
                                mReactiveDataFacade.updateMyAttendee(),
                                mReactiveDataFacade.updateMyBadges().onErrorReturn(e -> null),
                                mReactiveDataFacade.updateAttendeeAll().onErrorReturn(e -> null),
                                (a, b, c) -> a.id
                            )
                            .onErrorReturn(e -> null)
                )

                .observeOn(AndroidSchedulers.mainThread())

                .finallyDo(() -> progressLayout.switchState(ProgressLayout.State.CONTENT))

                .subscribe(attendeeId -> {
                    // The attendee profile opens only when the id is known and the screen was not
                    // opened from the user's own profile; the activity is finished in both cases.
                    if (attendeeId != null && !getArguments().getBoolean(PARAM_IS_FROM_MY_PROFILE, false)) {
                        getBaseActivity().switchContent(
                                new AttendeeProfileFragmentBuilder(attendeeId).build());
                    }

                    getActivity().finish();
                }, e -> Utils.userError(getActivity(), e,
                        getString(R.string.couldnt_proceed_now_error_message), "save profile failed"))

        );
    }

    /**
     * Refreshes my badges after the save, ignoring refresh errors, and passes the original badge
     * id on, so only a failed save triggers the error alert.
     */
    private void handleMeCreateOrEditBadgeScenario(Observable<String> resultObservable) {
        addOnDestroySubscription(resultObservable
                .flatMap(badgeId -> mReactiveDataFacade.updateMyBadges()
                        .onErrorReturn(e -> null)
                        .map(b -> badgeId)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> progressLayout.switchState(ProgressLayout.State.CONTENT))
                .subscribe(r -> {
                    // The activity is finished first, and then the next event's card is opened
                    // only when a nextEventId was supplied at creation.
                    getActivity().finish();
                    String nextEventId = getArguments().getString(NEXT_EVENT_ID);
                    if (nextEventId != null) {
                        getBaseActivity().switchContent(EventCardFragment.newInstance(nextEventId));
                    }
                }, e -> Utils.userError(getActivity(), e,
                        getString(R.string.couldnt_proceed_now_error_message), "create badge error")));
    }

    /**
     * The chain runs strictly in order: save, refresh my attendee, check in, then refresh badges,
     * my attendee and all attendees together. The check-in uses Eventbrite ticket data when it is
     * available and a plain checkin otherwise. The final refreshes are merged with errors
     * swallowed and collapsed by count into one item, so the timeline opens once per check-in
     * result, however many refresh items arrive.
     */
    private void handleSeComplete(Observable<String> resultObservable) {
        addOnDestroySubscription(
                resultObservable.flatMap(badgeId -> mReactiveDataFacade.updateMyAttendee()
                    .flatMap(attendee -> {
                        // The parcelable lookup is wrapped in nullSafe, so a failure there leaves
                        // eventbriteAttendee null instead of throwing, and the check below handles
                        // it.
                        EventbriteAttendee eventbriteAttendee = Utils.nullSafe(() -> (EventbriteAttendee)
                                getArguments().getParcelable(PARAM_EVENTBRITE_ATTENDEE));
                        // This second source is the ticket data saved in preferences, which the
                        // "already used" branch below deletes.
                        if (eventbriteAttendee == null)
                            eventbriteAttendee = EventbriteAttendee.readFromPrefs(mSharedPreferences, mMapper);

                        final Observable<String[]> observable = eventbriteAttendee != null
                                ? mSocialProvider.eventbriteCheckin(getActivity(), badgeId,
                                eventbriteAttendee.email, eventbriteAttendee.orderId,
                                eventbriteAttendee.barcode, eventId)
                                : mSocialProvider.checkin(
                                eventId, badgeId);

                        // The profile-created report is sent once for each check-in result, before
                        // the refreshes start.
                        return observable.doOnNext(ss -> mKeenHelper.reportProfileCreated());
                    })
                )

                .flatMap(s -> Observable.merge(
                        mReactiveDataFacade.updateMyBadges(),
                        mReactiveDataFacade.updateMyAttendee(),
                        mReactiveDataFacade.updateAttendeeAll()

                        ).onErrorReturn(e -> null).count())

                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> progressLayout.switchState(ProgressLayout.State.CONTENT))
                .subscribe(r -> getBaseActivity().switchContent(TimeLineFragment.newInstance(), true, false),

                        // If error occur, show alert
                        (e) ->  {
                            // An ExplainedException is unwrapped to its cause, so a wrapped
                            // JsonRpcException still reaches the ticket check. The full original
                            // error is still passed to userError below.
                            Throwable error = (e instanceof ExplainedException ? e.getCause() : e);

                            // If error is JsonRpcException, check message and redirect to Eventbrite login
                            if (error instanceof JsonRpcException) {
                                String message = ((JsonRpcException) error).mRpcError.message;
                                Timber.d(message);

                                // A message containing "already used" means the stored ticket was
                                // rejected. The ticket is dropped from preferences so the next
                                // Eventbrite login stores a fresh one, and the user is sent to
                                // that login.
                                if (message.contains("already used")) {

                                    // Prepare for new Eventbrite ticket
                                    EventbriteAttendee.removeFromPrefs(mSharedPreferences);

                                    // Redirect to Eventbrite, show the reason
                                    FragmentActivity activity = getActivity();
                                    // The subscription can finish after the fragment detaches, and
                                    // then there is no activity to build the dialog on.
                                    if (activity == null) return;
                                    new AlertDialog.Builder(activity)
                                            .setTitle(R.string.alert)
                                            .setMessage(R.string.ticket_is_already_used_try_again)
                                            .setPositiveButton(android.R.string.ok,
                                                    (dialog, which) -> getBaseActivity().switchContent(
                                                            EventbriteLoginFragment.newInstance(eventId)))
                                            .create()
                                            .show();

                                    // Returning here skips the generic error alert, so the user
                                    // sees only the dialog.
                                    return;
                                }
                            }

                            // Reached for every other error, including a JsonRpcException whose
                            // message lacks "already used".
                            Utils.userError(getActivity(), e,
                                    getString(R.string.couldnt_proceed_now_error_message), "checkin failed");

                        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the badge panel child before the base handling, so requests
        // started from the panel get their answers.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.badge_edit_panel);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTitle(Context context) {
        // getTitle reads the scenario from the arguments rather than the field. For example,
        // SCENARIO_ME_COMPLETE (6) gives complete_profile, while SCENARIO_ME_EDIT_BADGE (2) gives
        // profile_settings.
        Bundle args = getArguments();
        int scenario = args.getInt(PARAM_SCENARIO);
        boolean completeProfile = scenario == SCENARIO_SE_COMPLETE || scenario == SCENARIO_ME_COMPLETE;
        return context.getString(completeProfile ? R.string.complete_profile : R.string.profile_settings);
    }
}
