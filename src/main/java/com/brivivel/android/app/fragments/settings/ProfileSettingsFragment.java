/*
 * Shows the profile settings screen. Three switches mirror flags from the user's profile, a
 * counter shows how many badges were earned, and rows open the badges list, the privacy policy,
 * the terms or a logout flow. Profile updates set the switches on the main thread while
 * mApplyingProfile is true, and the switch listeners read that flag to tell profile-driven changes
 * from user taps. Most subscriptions are registered to end with the view, while logout uses
 * addOnDestroySubscription instead.
 */
package com.brivivel.android.app.fragments.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.EventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.BadgesListFragment;
import com.brivivel.android.app.fragments.BadgesListFragmentBuilder;
import com.brivivel.android.app.fragments.WebViewFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.pro_show.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import okio.BufferedSource;
import okio.Okio;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class ProfileSettingsFragment extends BaseAppFragment implements Injectable {
//==============================================================================================
// Static
//==============================================================================================


    public static final String DISABLE_PUSH = "disable_push";
    /**
     * Keys in the profile settings map and in profileSettings calls. A value of "true" means the
     * feature is turned off, so each switch shows the inverse of its key.
     */
    public static final String DISABLE_MESSAGING = "disable_messaging";
    public static final String DISABLE_SOUNDS = "disable_sounds";
    /**
     * Preferences key holding the local on/off state for sounds, kept in step with the sound
     * switch.
     */
    public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";

//==============================================================================================
// Fields
//==============================================================================================

    @Inject @AppId String appId;
    @EventId @Inject String eventId;
    @Inject SocialProvider mSocialProvider;
    @Inject HoustonProvider mHoustonProvider;
    @ForApplication
    @Inject
    SharedPreferences mSharedPreferences;
    @Inject ReactiveDataFacade mReactiveDataFacade;

    /**
     * These are package-visible so the view injector can assign them. They are null before
     * injection and after reset.
     */
    TextView badgesCountTextView;
    View badgesButton;
    SwitchCompat privateMessagesSwitch;
    SwitchCompat pushNotificationsSwitch;
    SwitchCompat soundsSwitch;

    View logoutView;

    private SocialNetworkManager mSocialNetworkManager;
    /**
     * Read from the arguments in onCreate; it decides whether the logout row is visible.
     */
    private boolean mShowLogout;
    /**
     * True only while a profile update is setting the switches. The listeners check it so they
     * don't send the same value back to the server.
     */
    private boolean mApplyingProfile;

//==============================================================================================
// Static
//==============================================================================================

    private static final String SHOW_LOGOUT = "showLogout";

    /**
     * The flag goes into the arguments bundle, which the system keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static ProfileSettingsFragment newInstance(boolean showLogout) {
        final ProfileSettingsFragment fragment = new ProfileSettingsFragment();

        final Bundle args = new Bundle();
        args.putBoolean(SHOW_LOGOUT, showLogout);
        fragment.setArguments(args);

        return fragment;
    }

//==============================================================================================
// Overrides / Lifecycle
//==============================================================================================

    @Override
    protected int getLayoutId() {
        return R.layout.panel_general_settings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null unless arguments were set, so the fragment must be built with
        // newInstance.
        mShowLogout = getArguments().getBoolean(SHOW_LOGOUT);

        // Kept for logout, which logs out of each social network this manager has initialized.
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logoutView.setVisibility(mShowLogout ? View.VISIBLE : View.GONE);

        final ViewGroup.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) buttonParams).gravity = Gravity.CENTER_VERTICAL;

        // Null profiles are skipped. Boolean.parseBoolean gives false for a missing value or
        // anything other than "true" (any case), so a switch is on unless its flag is "true". For
        // example, disable_push = "true" turns push off, and no disable_push entry leaves it on.
        addOnDestroyViewSubscription(
                mReactiveDataFacade.getProfileUpdates()
                        .filter(value -> value != null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profile -> {
                            mApplyingProfile = true;
                            try {
                                privateMessagesSwitch.setChecked(!Boolean.parseBoolean(profile.settings.get(DISABLE_MESSAGING)));
                                pushNotificationsSwitch.setChecked(!Boolean.parseBoolean(profile.settings.get(DISABLE_PUSH)));
                                soundsSwitch.setChecked(!Boolean.parseBoolean(profile.settings.get(DISABLE_SOUNDS)));
                            } finally {
                                // Resetting the flag in finally matters: if a setter threw and
                                // left it true, every later user toggle would be ignored.
                                mApplyingProfile = false;
                            }
                        }));

        // Each toggle sends the inverted flag and then reloads the profile. The reload lets
        // profile subscribers see the server's state. These calls are cancelled when the view is
        // destroyed. A switch set from the profile sends nothing; the sound one only stores its
        // state.
        privateMessagesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mApplyingProfile) {
                return;
            }
            addOnDestroyViewSubscription(mSocialProvider.profileSettings(DISABLE_MESSAGING, !isChecked)
                    .flatMap(ignored -> mReactiveDataFacade.updateProfile())
                    .subscribe(profile -> {
                    }, e -> Timber.e(e, "disable messages error")));
        });
        pushNotificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mApplyingProfile) {
                return;
            }
            addOnDestroyViewSubscription(mSocialProvider.profileSettings(DISABLE_PUSH, !isChecked)
                    .flatMap(ignored -> mReactiveDataFacade.updateProfile())
                    .subscribe(profile -> {
                    }, e -> Timber.e(e, "disable push error")));
        });
        soundsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked fires this listener only when the state really changes. So a profile
            // update that flips the sound switch stores the new value locally without calling the
            // server.
            if (mApplyingProfile) {
                mSharedPreferences.edit().putBoolean(SETTINGS_SOUND_ENABLED, isChecked).apply();
                return;
            }
            addOnDestroyViewSubscription(mSocialProvider.profileSettings(DISABLE_SOUNDS, !isChecked)
                    .flatMap(ignored -> mReactiveDataFacade.updateProfile())
                    .subscribe(profile -> {
                        // After a user toggle, the local preference is written only once the
                        // server call and the profile reload succeed. On error it keeps its old
                        // value while the switch shows the new one.
                        mSharedPreferences.edit().putBoolean(SETTINGS_SOUND_ENABLED, isChecked).apply();
                    }, e -> Timber.e(e, "disable push error")));
        });

        // When the config's isSingle is true the badges button is hidden; otherwise it is shown.
        addOnDestroyViewSubscription(mHoustonProvider.getApplicationConfig()
                .map(config -> config.data.isSingle())
                .subscribe(visible -> badgesButton.setVisibility(visible ? View.GONE : View.VISIBLE))
        );

        // A null badge list is shown as 0.
        addOnDestroyViewSubscription(
                mReactiveDataFacade.getMyBadgesUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(badges ->
                                        badgesCountTextView.setText(Integer.toString(badges != null ? badges.size() : 0)))
        );
    }

    /**
     * Opens the badges list in the hosting activity's content area, passing null and false to the
     * builder.
     */
    protected void showBadges() {
        BadgesListFragment badgesListFragment = BadgesListFragmentBuilder.newBadgesListFragment(null, false);
        getBaseActivity().switchContent(badgesListFragment);
    }

    protected void onLogoutClick() {
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.are_you_sure_you_want_to_log_out)
                .setPositiveButton(R.string.log_out, (dialog1, which) -> logout())
                .setNegativeButton(android.R.string.cancel, null)
                .create();

        // Tying dismiss to the view's subscriptions closes a still-open dialog when the view is
        // destroyed.
        addOnDestroyViewSubscription(Subscriptions.create(dialog::dismiss));

        dialog.show();
    }

    private void logout() {
        // Calls the server logout, then collects the ids of the known events, logs out of the
        // social networks and opens the logout screen with those ids.
        addOnDestroySubscription(
                mSocialProvider.logout()
                        .flatMap(ignored -> mReactiveDataFacade.getEventTuplesListUpdates())
                        .firstOrDefault(Collections.<ReactiveDataFacade.EventCardTuple>emptyList())
                        .flatMapIterable(UtilityFunctions.identity())
                        .map(tuple -> tuple.first.id)
                        .toList()
                        .onErrorReturn(e -> Collections.emptyList())
                        .doOnNext(ignored -> {
                            // log out of every social network
                            for (SocialNetwork network : mSocialNetworkManager.getInitializedSocialNetworks()) {
                                network.logout();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(eventIds -> {
                                    // For example, tuples whose first ids are "a" and "b" put
                                    // ["a", "b"] into the eventsList extra.
                                    ArrayList<String> eventIdsList = new ArrayList<>(eventIds);
                                    Intent intent = new Intent(getActivity(), LogoutActivity.class);
                                    // CLEAR_TOP with SINGLE_TOP reuses a LogoutActivity already in
                                    // the task and removes the activities above it, instead of
                                    // stacking a new instance.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    BaseAppActivity.putArgs(intent, appId, null);
                                    intent.putStringArrayListExtra("eventsList", eventIdsList);
                                    startActivity(intent);
                                },
                                e -> Utils.userError(
                                        getActivity(),
                                        e,
                                        getString(R.string.can_not_logout_now),
                                        "can not logout")));
    }

    protected void openPrivacyPolicy() {
        openAssetResource("privacy_policy.html", getString(R.string.private_policy));
    }

    protected void openTermsOfServices() {
        openAssetResource("terms.html", getString(R.string.terms_of_services));
    }

    private void openAssetResource(String src, String title) {
        // Reads the whole asset as UTF-8 on the io scheduler, then shows it in a web view on the
        // main thread with the given title.
        RxUtils.async(() -> {
            try {
                BufferedSource source = Okio.buffer(Okio.source(getActivity().getAssets().open(src)));
                try {
                    return source.readUtf8();
                } finally {
                    // Closing in finally releases the asset stream even when reading fails.
                    source.close();
                }
            } catch (IOException e) {
                // Wrapping the checked IOException lets it travel down the Rx chain, where the
                // error handler logs it with the asset name and no screen is opened.
                throw new RuntimeException(e);
            }
        }, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> getBaseActivity().switchContent(WebViewFragment.newInstance(title, content, false)),
                        e -> Timber.e(e, "Error opening %s", src));
    }
}
