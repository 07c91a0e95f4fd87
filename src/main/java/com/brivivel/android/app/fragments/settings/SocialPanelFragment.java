/*
 * Shows a settings panel with one row for e-mail and one for each of four social networks, and
 * lets the user connect or disconnect each. In badge mode it also lets the user toggle per-network
 * "disable_" flags for a badge. onCreate reads the arguments and registers this fragment for login
 * and person-request callbacks on the social networks. onViewCreated rebinds every row whenever
 * the profile, badge or social settings change. A tap goes through socialButtonAction: a connect
 * starts an SDK login whose callbacks end in onRequestSocialPersonSuccess, which links the account
 * on the server and refreshes the profile, while a disconnect calls the server directly. Badge
 * toggles stay in mapSwitchState until the host calls save.
 */
package com.brivivel.android.app.fragments.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profile.AddEmailFragment;
import com.brivivel.android.app.fragments.profile.ChangePasswordFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.requestademo.SocialSettings;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.SocialSwitch;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SocialPanelFragment extends BaseAppFragment
        implements SocialNetworkManager.OnInitializationCompleteListener,
        OnLoginCompleteListener, OnRequestSocialPersonCompleteListener {

    /**
     * These four fields are package-private so the generated ViewInjector can assign them in
     * onCreateView and null them in reset; they are unusable before onCreateView runs.
     */
    ProgressBar progressBar;
    TextView accountsTitleTextView;
    ViewGroup buttonsLayout;
    List<SocialSwitch> socialSwitches;

    /**
     * This prefix plus a network name forms the badge setting key. The key is read when restoring
     * a switch and written by save.
     */
    private static final String DISABLE = "disable_";

    private String badgeId;
    private boolean isForBadge;

    public static final String IS_FOR_BADGE = "isForBadge";

    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject ObjectMapper mMapper;

    /**
     * Maps a network name to whether its badge switch is on. It is filled only by switch listeners
     * in badge mode, so it holds just the networks the user has touched or whose rows were bound
     * in badge mode.
     */
    private Map<String, Boolean> mapSwitchState = new HashMap<>();
    private SocialNetworkManager mSocialNetworkManager;

    @Override
    public void onAttach(Activity activity) {
        // The injected fields below are set here, before onCreate, using the host activity's
        // object graph; the cast requires the host to be a BaseAppActivity.
        super.onAttach(activity);

        ((BaseAppActivity) getActivity()).getObjectGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, which newInstance guarantees; without a "badgeId"
        // entry, badgeId stays null and onViewCreated substitutes a single null badge.
        badgeId = getArguments().getString("badgeId");
        isForBadge = getArguments().getBoolean(IS_FOR_BADGE);

        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);

        try {
            // This hooks listeners onto whatever networks the manager already reports as
            // initialized. Any exception here is dropped, and the hookup runs again through the
            // initialization listener registered on the next line.
            onSocialNetworkManagerInitialized();
        } catch (Exception e) {
            /*
                Ignore
             */
        }

        mSocialNetworkManager.setOnInitializationCompleteListener(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_social_panel, container, false);

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Observable<Badge> badgeSource;
        // Observable.just(null) stands in when there is no badge so that combineLatest below still
        // emits; a missing source would keep it silent forever.
        if (badgeId != null) {
            badgeSource = mReactiveDataFacade.getBadgesUpdates(badgeId);
        } else {
            badgeSource = Observable.just(null);
        }

        setProgress(true);

        // combineLatest emits only after all three sources have produced a value, then again on
        // every later update of any of them. Each emission rebinds all rows from scratch. The
        // filter drops tuples whose profile is still null.
        addOnDestroySubscription(Observable.combineLatest(mReactiveDataFacade.getProfileUpdates(),
                badgeSource,
                mReactiveDataFacade.getSocialSettings(),
                Triple::create)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(tripple -> tripple.first != null)
                .subscribe(tripple -> {
                    setProgress(false);

                    final Profile profile = tripple.first;
                    final Badge badge = tripple.second;
                    final SocialSettings socialSettings = tripple.third;
                    // In badge mode, when the server allows none of the four social logins, no row
                    // will be visible, so the accounts title is hidden too.
                    if (isForBadge && (!socialSettings.linkedinLogin
                            && !socialSettings.facebookLogin
                            && !socialSettings.googleLogin
                            && !socialSettings.twitterLogin)
                            ) {
                        accountsTitleTextView.setVisibility(View.GONE);
                    }

                    // Index i must mean the same network here, in socialSwitches and in
                    // SocialNetwork.values(). The loop reads showBySettings[i] for every switch,
                    // so the switch list must not hold more than these five entries.
                    final boolean[] showBySettings = new boolean[]{
                            !isForBadge, //E-mail is shown only when not for badge
                            socialSettings.twitterLogin,
                            socialSettings.facebookLogin,
                            socialSettings.googleLogin,
                            socialSettings.linkedinLogin
                    };

                    Map<String, String> social = profile.social;
                    final Map<String, String> settings = profile.settings;

                    //Show button if SN is not hidden by server settings
                    for (int i = 0; i < socialSwitches.size(); i++) {
                        if (showBySettings[i]) {
                            socialSwitches.get(i).setVisibility(View.VISIBLE);

                            final SocialNetwork networkType = SocialNetwork.values()[i];
                            final SocialSwitch socialSwitch = socialSwitches.get(i);
                            final String sn = networkType.name();
                            final String socialUserName = social.get(sn);

                            //Set init values, cleaning listeners
                            socialSwitch.setSwitchListener(null);

                            boolean active = false;

                            // A non-empty entry in profile.social means the network is connected.
                            // That makes the row active and shows an account name, and the tap
                            // handler treats it as a disconnect.
                            if (!TextUtils.isEmpty(socialUserName)) {
                                active = true;

                                // For the brivivel entry, the stored social value itself is the
                                // account name. Other networks parse a JSON object stored in
                                // profile.settings under "<name>_metadata".
                                if (sn.equals(SocialNetwork.brivivel.name())) {
                                    socialSwitch.setAccountName(socialUserName);
                                } else {
                                    try {
                                        Map<String, String> socialValues = mMapper.readValue(
                                                settings.get(sn + "_metadata"),
                                                mMapper.getTypeFactory()
                                                        .constructMapType(HashMap.class, String.class, String.class)
                                        );
                                        String nickname = socialValues.get("nickname");
                                        // The nickname is preferred, and the name is used when it
                                        // is empty. For example, {"name":"Ann Lee","nickname":""}
                                        // shows "Ann Lee". A missing or malformed metadata entry
                                        // leaves the account name unchanged and is only logged.
                                        socialSwitch.setAccountName(TextUtils.isEmpty(nickname) ?
                                                        socialValues.get("name") : nickname
                                        );
                                    } catch (Exception e) {
                                        //Something wrong, not a big deal
                                        Timber.e(e, "Error while parsing social values");
                                    }


                                    if (isForBadge) {
                                        //Restore values from map
                                        Boolean value = mapSwitchState.get(sn);
                                        // The toggle kept in mapSwitchState wins. The fallback
                                        // is the badge's stored disable flag, inverted,
                                        // defaulting to on.
                                        active = value != null ? value : Utils.nullSafe(() -> !badge.settings.get(DISABLE + sn), true);
                                        socialSwitch.setActive(active);

                                        //Save values to map
                                        socialSwitch.setSwitchListener((buttonView, isChecked) ->
                                                mapSwitchState.put(sn, isChecked)
                                        );
                                    }
                                }

                                // The on/off switch is shown only in badge mode and only for a
                                // connected network; unconnected rows always hide it.
                                socialSwitch.showSwitch(isForBadge);
                            } else {
                                socialSwitch.showSwitch(false);
                            }

                            // Outside badge mode this marks the row connected or not; in badge
                            // mode it repeats the value already set above.
                            socialSwitch.setActive(active);
                            // The click handler captures socialUserName from this emission. An
                            // empty name later means connect, and a non-empty name means
                            // disconnect or change password.
                            socialSwitch.setConnectOnClickListener(v -> socialButtonAction(networkType, socialUserName));
                        } else {
                            socialSwitches.get(i).setVisibility(View.GONE);
                        }
                    }
                }));


    }

    private void setProgress(boolean isProgress) {
        // INVISIBLE keeps the rows' space in the layout while loading, whereas the progress bar is
        // removed entirely with GONE when idle.
        buttonsLayout.setVisibility(isProgress ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(!isProgress ? View.GONE : View.VISIBLE);
    }

    private void socialButtonAction(SocialNetwork networkType, String socialUserName) {
        Observable.just("ok");
        final com.androidsocialnetworks.lib.SocialNetwork network =
                Utils.getSocialNetworkByBrivivelSn(mSocialNetworkManager, networkType);

        // There are four cases. For a new social network, it logs in, or requests the person
        // directly if the SDK session is already connected. A new brivivel entry opens
        // AddEmailFragment, a connected brivivel entry opens ChangePasswordFragment, and any other
        // connected network is disconnected on the server.
        if (TextUtils.isEmpty(socialUserName)) {
            if (networkType != SocialNetwork.brivivel) {
                if (!network.isConnected()) {
                    // Cancelling first drops any pending request so that only one login or person
                    // request is in flight. The result arrives in onLoginSuccess or
                    // onRequestSocialPersonSuccess.
                    network.cancelLoginRequest();
                    network.requestLogin();
                } else {
                    network.cancelGetCurrentPersonRequest();
                    network.requestCurrentPerson();
                }
            } else {
                //Add email usecase
                getBaseActivity().switchContent(new AddEmailFragment());
            }
        } else {
            if (networkType == SocialNetwork.brivivel) {
                setProgress(false);
                getBaseActivity().switchContent(ChangePasswordFragment.newInstance());
            } else {
                addOnDestroyViewSubscription(mSocialProvider.profileDisconnect(networkType, socialUserName)
                        .lift(RxUtils.mapError(throwable -> {
                            // A server RPC error whose message contains "Permission" is shown to
                            // the user as an explained error that the last network cannot be
                            // disconnected; all other errors pass through unchanged.
                            if(throwable instanceof JsonRpcException
                                    && ((JsonRpcException) throwable).mRpcError.message.contains("Permission")) {
                                return new ExplainedException(
                                        "Can not disconnect last Social Network.",
                                        throwable
                                );
                            } else {
                                return throwable;
                            }
                        }))
                        .doOnNext(profile -> {
                            // After the server confirms the disconnect, the local SDK session is
                            // also logged out, and then the profile is refetched. A toast or user
                            // error is shown on the main thread, and progress is hidden either
                            // way.
                            if(network != null) {
                                network.logout();
                            }
                        })
                        .flatMap(profile -> mReactiveDataFacade.updateProfile())
                        .observeOn(AndroidSchedulers.mainThread())
                        .finallyDo(() -> setProgress(false))
                        .subscribe(profile ->
                                        Toast.makeText(getActivity(), getString(R.string.profile_updated), Toast.LENGTH_SHORT).show(),
                                throwable -> Utils.userError(getActivity(),
                                        throwable,
                                        getString(R.string.can_not_login),
                                        "SN connect/disconnect error")
                        ));
            }
        }
    }

    /**
     * This issues one badgeSettings call per entry in mapSwitchState, storing the inverted switch
     * state under "disable_<name>". For example, a switch that is off stores true. mergeDelayError
     * lets every call finish before an error is passed on. count collapses the results into one
     * item, so the observable emits true when all succeed, including when the map is empty and
     * nothing is sent, and false if any call fails.
     */
    public Observable<Boolean> save(String badgeId) {
        return Observable.mergeDelayError(Observable.from(mapSwitchState.keySet())
                .map(socialNetwork -> mSocialProvider
                        .badgeSettings(badgeId, DISABLE + socialNetwork, !mapSwitchState.get(socialNetwork))))
                .count()
                .map(aBoolean -> true)
                .onErrorReturn(throwable -> {
                    Timber.e(throwable, "badge settings save failed");
                    return false;
                });
    }

    /**
     * Only this factory fills the arguments that onCreate reads.
     */
    public static SocialPanelFragment newInstance(boolean isForBadge, String badgeId) {
        SocialPanelFragment fragment = new SocialPanelFragment();

        Bundle arguments = new Bundle();
        arguments.putString("badgeId", badgeId);
        arguments.putBoolean(IS_FOR_BADGE, isForBadge);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onSocialNetworkManagerInitialized() {
        // This fragment is set as the login and current-person listener on each initialized
        // network, so every connect flow started in socialButtonAction reports back here.
        for (com.androidsocialnetworks.lib.SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            // This class implements both listener interfaces; the casts name the one each setter takes.
            socialNetwork.setOnLoginCompleteListener(this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
        }
    }

    @Override
    public void onLoginSuccess(int networkId) {
        // After a login, any pending person request is cancelled and a new one is issued. Its
        // result drives the server-side link in onRequestSocialPersonSuccess.
        mSocialNetworkManager.getSocialNetwork(networkId).cancelGetCurrentPersonRequest();
        mSocialNetworkManager.getSocialNetwork(networkId).requestCurrentPerson();
    }

    @Override
    public void onError(int sn, String someId, String errorMessage, Object data) {
        // On any SDK error, the network's session is logged out and progress is hidden. An alert
        // appears only when the message is non-empty and does not contain "cancel" in any letter
        // case, so user cancellations stay silent.
        if (mSocialNetworkManager != null) {
            mSocialNetworkManager.getSocialNetwork(sn).logout();
            setProgress(false);

            if (!TextUtils.isEmpty(errorMessage) && !errorMessage.toLowerCase().contains("cancel")) {
                Utils.showAlert(getActivity(), getString(R.string.can_not_login), "SN connect/disconnect error");
            }
        }
    }

    @Override
    public void onRequestSocialPersonSuccess(int networkId, SocialPerson socialPerson) {
        // The SDK session is logged out right away, and the received person is passed on to link
        // the account on the server through profileConnectAndFill.
        mSocialNetworkManager.getSocialNetwork(networkId).logout();
        // RPC errors are turned into a readable "linked to another account" message, and the
        // session is logged out again on error. On success the profile is refetched. A toast or
        // user error is shown on the main thread, and progress is hidden in every case.
        addOnDestroyViewSubscription(Observable.just(socialPerson)
                .flatMap(socialPerson1 -> Utils.profileConnectAndFill(socialPerson1,
                        mSocialNetworkManager.getSocialNetwork(networkId),
                        mSocialProvider, mMapper))
                .lift(RxUtils.explainRpcErrors("Social network is linked to another account",
                        "This Social Network is linked to another account"))
                .doOnError(throwable ->
                                mSocialNetworkManager.getSocialNetwork(networkId).logout()
                )
                .flatMap(profile -> mReactiveDataFacade.updateProfile())
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> setProgress(false))
                .subscribe(profile -> Toast.makeText(getActivity(), R.string.profile_updated, Toast.LENGTH_SHORT).show(),
                        throwable -> Utils.userError(getActivity(),
                                throwable,
                                getString(R.string.can_not_login),
                                "SN connect/disconnect error")
                ));
    }
}
