/*
 * Drives sign-in for the app's login and sign-up screens, either by e-mail and password through
 * SocialProvider or through a social network via SocialNetworkManager callbacks. The social path
 * runs requestLogin, then onLoginSuccess, then requestCurrentPerson, then
 * onRequestSocialPersonSuccess, which logs in to the backend with the social id. Both paths end in
 * loginedAction, which refreshes profile and event data and then picks the next screen. The
 * manager is built in onCreate, and its listeners are attached in onCreate and onResume and
 * detached in onPause. nextEventId steers where a multi-event app lands, and subclasses supply the
 * progress UI.
 */
package com.brivivel.android.app.fragments.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.EventCardFragment;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.LoginResponse;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.brivivel.android.app.rpc.RpcError;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public abstract class BaseLoginFragment
        extends BaseAppFragment
        implements OnLoginCompleteListener, OnRequestSocialPersonCompleteListener
                , Injectable {
    /**
     * Assigned in onCreate, so every login method and lifecycle hook below that reads it relies on
     * onCreate having run first.
     */
    private SocialNetworkManager mSocialNetworkManager;

    @AppId
    @Inject String appId;
    @Inject ObjectMapper mMapper;

    @Inject KeenHelper mKeenHelper;
    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject AppMetadataHelper mAppMetadataHelper;

    @Inject FlowUtils mFlowUtils;

    /**
     * Read only in loginedAction. When null, a returning user in a multi-event app goes to the
     * events list; otherwise their check-in state for this event decides the screen.
     */
    public String nextEventId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each initialized network reports login and current-person results back to this fragment.
        mSocialNetworkManager = SocialManagerUtils.initializeSocialManager(this);
        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener(this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
        }
    }

    /**
     * The backend answer is reduced to a Boolean that is true when its action is register, meaning
     * the account was created by this call. loginedAction uses that flag to choose the
     * profile-completion path.
     */
    protected void loginWithEmail(String email, String password) {
        showProgress();
        Observable<Boolean> loginObservable = mSocialProvider
                .login(email, password)
                // register and login return the same type of object
                .map(loginResponse -> loginResponse.action == LoginResponse.Action.register)
                .lift(RxUtils.mapError(e -> {
                    // map known RPC error messages to a readable explanation
                    if(e instanceof JsonRpcException) {
                        RpcError rpcError = ((JsonRpcException)e).mRpcError;
                        // Either of these two RPC messages becomes the localized
                        // incorrect-credentials text. Any other RPC message is wrapped with its
                        // raw text, and non-RPC errors pass through unchanged.
                        if(rpcError.message.equals("wrong_email_pass")
                                || rpcError.message.equals("Email not found")) {
                            return new ExplainedException(getString(R.string.incorrect_email_or_password), e);
                        }
                        return new ExplainedException(rpcError.message, e);
                    }
                    return e;
                }));

        loginOrRegiter(loginObservable, email);
    }

    /**
     * Mirrors loginWithEmail but calls register. It hands message and text pairs to
     * RxUtils.explainRpcErrors instead of an inline mapper.
     */
    protected void signupWithEmail(String email, String password) {
        showProgress();
        Observable<Boolean> loginObservable = mSocialProvider
                .register(email, password)
                .map(loginResponse -> loginResponse.action == LoginResponse.Action.register)
                .lift(RxUtils.explainRpcErrors(
                        "wrong_email_pass", getString(R.string.incorrect_email_or_password),
                        "Email not found", getString(R.string.incorrect_email_or_password)
                ));

        loginOrRegiter(loginObservable, email);
    }

    /**
     * The subscription is tied to onDestroy. On success the progress stays visible, because
     * loginedAction hides it once the next screen is known.
     */
    private void loginOrRegiter(Observable<Boolean> loginObservable, final String email) {
        addOnDestroySubscription(loginObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRegister -> {
                    // The e-mail flow has no social profile, so an empty SocialPerson stands in
                    // for the profile data used later.
                    loginedAction(isRegister, new SocialPerson());
                }, e -> {
                    hideProgress();
                    // Only the exact "Email is already used" RPC message offers to switch to
                    // LoginFragment with the e-mail prefilled. Every other failure shows the
                    // generic error.
                    if(e instanceof JsonRpcException
                            && "Email is already used".equals(((JsonRpcException)e).mRpcError.message)) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.this_email_is_already_used_error)
                                .setPositiveButton(R.string.log_in, (dialog, which) -> {
                                    getBaseActivity().switchContent(LoginFragment.newInstance(email));
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .create();
                        // The dialog is dismissed when the view-destroy subscriptions are
                        // released, so it does not stay up after the fragment's view is gone.
                        addOnDestroyViewSubscription(Subscriptions.create(alertDialog::dismiss));
                        alertDialog.show();
                    } else {
                        Utils.userError(getBaseActivity(), e, getString(R.string.unknown_error),
                                "Problem while signin/signup");
                    }
                }));
    }

    /**
     * Observable.concat subscribes to each update only after the previous one completes, so they
     * run one after another in the listed order. last() keeps only the final emission, which comes
     * from the event tuples refresh.
     */
    protected void loginedAction(Boolean isRegistered, SocialPerson socialPerson) {
        Timber.d("loginedAction");
        addOnDestroyViewSubscription(
                Observable.concat(
                        mReactiveDataFacade
                                .updateProfile()
                                .doOnNext(profile -> {
                                    // Reported only for fresh registrations in multi-event apps.
                                    // It fires once per profile emitted by the first updateProfile
                                    // stream.
                                    if (isRegistered && !mAppMetadataHelper.isSingle()) {
                                        mKeenHelper.reportProfileCreated();
                                    }
                                }),
                        mReactiveDataFacade.updateProfile(),
                        mReactiveDataFacade.updateMyAttendee(),
                        mReactiveDataFacade.updateMyBadges(),
                        mReactiveDataFacade.updateEventTuplesList()
                )
                        .last()
                        .doOnError(error -> {
                            // If any update fails, or the chain emits nothing so last() fails, the
                            // error is logged here and then replaced with null below. Navigation
                            // therefore still proceeds.
                            Timber.e(error, "data update failed");
                        })
                        // recover so that navigation continues even if the update failed
                        .onErrorReturn(throwable -> null)
                        .flatMap(unused -> {
                            // Single-event app: the attendee is refreshed again. An existing
                            // attendee leads to the timeline, otherwise FlowUtils decides between
                            // login and profile completion from the social data.
                            if(mAppMetadataHelper.isSingle()) {
                                return mReactiveDataFacade.updateMyAttendee()
                                        .flatMap(attendee -> attendee != null
                                                ? Observable.just(TimeLineFragment.newInstance())
                                                : mFlowUtils.loginOrCompleteProfileFragment(ProfileDataBundle.fromSocialPerson(socialPerson)));
                            } else {
                                // Multi-event app: a new registration goes to profile completion
                                // for nextEventId. A returning user without nextEventId goes to
                                // the events list. Otherwise the first emitted tuple list is
                                // flattened and searched for that event.
                                return isRegistered
                                        ? Observable.just(EventBadgeSettings.newInstanceCompleteProfileME(ProfileDataBundle.fromSocialPerson(socialPerson), nextEventId))
                                        : nextEventId == null
                                        ? Observable.just(EventsListFragment.newInstance())
                                        : mReactiveDataFacade
                                        .updateEventTuplesList().first()
                                        .flatMapIterable(UtilityFunctions.identity())
                                        .exists(eventAttendeeTuple -> {
                                            Event event = eventAttendeeTuple.first;
                                            // All three conditions must hold. For example,
                                            // nextEventId "42" with a tuple whose event id is
                                            // "42", attended true and attendee.checkedIn true
                                            // gives true; a matching id with checkedIn false gives
                                            // false.
                                            return  event.id.equals(nextEventId) && event.attended && event.attendee.checkedIn;
                                        })
                                        .map(isCheckedIn -> {
                                            BaseAppFragment fragment = isCheckedIn
                                                    ? EventsListFragment.newInstance()
                                                    : EventCardFragment.newInstance(nextEventId);

                                            // if event is checked in - proceed to MainActivity
                                            if(isCheckedIn) {
                                                // A checked-in user gets MainActivity started for
                                                // this app and event, and the events list fragment
                                                // is still returned and switched in by the
                                                // subscriber below.
                                                Intent main = new Intent(getActivity(), MainActivity.class);
                                                BaseAppActivity.putArgs(main, appId, nextEventId);
                                                startActivity(main);
                                            }

                                            return fragment;
                                        });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(fragment -> hideProgress())
                        .subscribe(fragment -> {
                            // EventBadgeSettings is never switched in alone. The events list
                            // (multi-event) or the timeline (single) is switched in first with the
                            // same flags as the plain branch, and then the settings screen follows
                            // it. The event card, too, goes over the events list, as when it was
                            // opened from there.
                            if(!mAppMetadataHelper.isSingle() && (fragment instanceof EventBadgeSettings || fragment instanceof EventCardFragment)) {
                                getBaseActivity().switchContent(EventsListFragment.newInstance(), true, false);
                                getBaseActivity().switchContent(fragment);
                            } else if (mAppMetadataHelper.isSingle() && fragment instanceof EventBadgeSettings){
                                getBaseActivity().switchContent(TimeLineFragment.newInstance(), true, false);
                                getBaseActivity().switchContent(fragment);
                            } else {
                                // Every other result, such as the timeline, the events list or the
                                // FlowUtils choice, is switched in directly with the same flags
                                // used for the base screens above.
                                getBaseActivity().switchContent(fragment, true, false);
                            }
                        }, e -> {
                            // Reached by errors raised after the recovery step, such as a failing
                            // attendee or tuple lookup while choosing the next screen.
                            hideProgress();
                            Utils.userError(getBaseActivity(), e, getString(R.string.unknown_error),
                                    "Problem while loading data after login");
                        }));
    }

    // OnLoginComplete
    @Override
    public void onLoginSuccess(int socialNetworkId) {
        // Cancelling before requesting keeps a single current-person request pending per network,
        // including when loginWithSocialNetwork calls this directly for an already connected
        // network.
        Timber.d("onLoginSuccess: " + socialNetworkId);
        mSocialNetworkManager.getSocialNetwork(socialNetworkId).cancelGetCurrentPersonRequest();
        mSocialNetworkManager.getSocialNetwork(socialNetworkId).requestCurrentPerson();
    }

    //OnLoginComplete
    @Override
    public void onError(int providerId, String user_id, String message, Object data) {
        // Login failures from the social library end the progress first, then go to handleError.
        hideProgress();
        handleError(providerId, message, data);
    }

    // OnRequestSocialPersonCompleteListener
    @Override
    public void onRequestSocialPersonSuccess(int socialNetworkId, SocialPerson socialPerson) {
        // defer rebuilds the backend login and metadata save on every subscription, so each retry
        // repeats both calls. The login response is passed through once the metadata is saved.
        Timber.d("onRequestSocialPersonSuccess: " + socialPerson.name);
        addOnDestroySubscription(
                Observable.defer(() ->
                                mSocialProvider.login(Utils.getBrivivelSocialNetworkById(socialNetworkId), socialPerson.id)
                                .flatMap(loginResponse -> {
                                    return RxUtils.saveSocialMetadata(socialPerson, socialNetworkId, mSocialProvider, mMapper)
                                            .map(s -> loginResponse);
                                })
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(error -> Timber.e(error, "ERROR"))
                        // retry up to three times
                        .retry(3L)
                        .first()
                        .subscribe(loginResponse -> {
                                    // A true flag means the backend created a new account, and the
                                    // social person feeds the profile bundle used on the next
                                    // screen.
                                    loginedAction(loginResponse.action == LoginResponse.Action.register, socialPerson);
                                },
                                error -> {
                                        hideProgress();
                                        Utils.userError(getActivity(), error, getString(R.string.can_not_request_social_data),
                                        "request social person error");
                                }
                        ));
    }

    protected void handleError(int providerId, String message, Object data) {
        Timber.d("handleError: " + providerId + " with message: " + message);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // No alert is shown when the fragment is detached or when data equals the string
            // "canceled". The "" + message concatenation turns a null message into the text
            // "null".
            if(data == null || !data.equals("canceled")) {
                Utils.showAlert(activity, "" + message);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches the listeners that onPause cleared, so results arriving after resume reach
        // this fragment again.
        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener(this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The initialization listener and each network's callbacks are cleared while the fragment
        // is paused.
        mSocialNetworkManager.setOnInitializationCompleteListener(null);
        for (SocialNetwork socialNetwork : mSocialNetworkManager.getInitializedSocialNetworks()) {
            socialNetwork.setOnLoginCompleteListener(null);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(null);
        }
    }

    // The buttons of SocialButtonsFragment, for the login and sign-up screens that embed it
    public void loginWithLinkedIn() {
        loginWith(com.brivivel.android.app.model.SocialNetwork.linkedin);
    }

    public void loginWithFacebook() {
        loginWith(com.brivivel.android.app.model.SocialNetwork.facebook);
    }

    public void loginWithTwitter() {
        loginWith(com.brivivel.android.app.model.SocialNetwork.twitter);
    }

    public void loginWithGooglePlus() {
        loginWith(com.brivivel.android.app.model.SocialNetwork.google);
    }

    private void loginWith(com.brivivel.android.app.model.SocialNetwork network) {
        // The app's own network enum is mapped to the library's network instance, whose numeric ID
        // the rest of the flow uses.
        loginWithSocialNetwork(Utils.getSocialNetworkByBrivivelSn(mSocialNetworkManager, network).getID());
    }

    protected void loginWithSocialNetwork(int socialNetworkId) {
        // Offline, only an alert is shown and no progress is started.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(),
                    getString(R.string.alert),
                    getString(R.string.no_internet_connection));
            return;
        }

        showProgress();
        // A network that is not connected cancels any pending login and requests a new one, with
        // the result arriving in onLoginSuccess or onError. A connected network skips straight to
        // requesting the current person.
        if (!mSocialNetworkManager.getSocialNetwork(socialNetworkId).isConnected()) {
            mSocialNetworkManager.getSocialNetwork(socialNetworkId).cancelLoginRequest();
            mSocialNetworkManager.getSocialNetwork(socialNetworkId).requestLogin();
        } else {
            onLoginSuccess(socialNetworkId);
        }
    }

    /**
     * Called at the start of each login attempt. hideProgress is called on the error paths or just
     * before the next fragment is switched in.
     */
    protected abstract void showProgress();
    protected abstract void hideProgress();

}
