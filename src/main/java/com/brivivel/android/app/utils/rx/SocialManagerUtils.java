/*
 * Wraps the callback-based social network library in RxJava 1 Observables and uses them to match
 * the logged-in social account against the stored profile. A single SocialNetworkManager lives as
 * a fragment under SN_MANAGER_TAG in the activity's support FragmentManager;
 * initializeSocialManager reuses it or creates and adds it. Each request Observable registers
 * network.cancelAll as its teardown. On success it emits one value and then completes. On failure
 * it signals a RuntimeException built by createSocialException. startSNcheckRoutine zips
 * requestPersonObservable with profile updates and, depending on the stored id, connects the
 * account, leaves it as is, or asks through showYesNoDialog before disconnecting and reconnecting.
 */
package com.brivivel.android.app.utils.rx;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Pair;

import com.androidsocialnetworks.lib.RequestManager;
import com.androidsocialnetworks.lib.SocialNetwork;
import com.androidsocialnetworks.lib.SocialNetworkException;
import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.OnAddRemoveFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnCheckIsFriendsCompleteListener;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnPostingCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Rx wrapper for the social manager library
 */
public class SocialManagerUtils {
    /**
     * Both isSocialNetworkManagerInitialized and initializeSocialManager look the manager fragment
     * up under this tag, so they agree on whether one exists.
     */
    public static final String SN_MANAGER_TAG = "SN_MANAGER_TAG";

    /**
     * Reports whether a fragment is stored under the tag in the activity's fragment manager. The
     * fragment must be attached, because getActivity() is dereferenced without a check.
     */
    public static boolean isSocialNetworkManagerInitialized(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        return (SocialNetworkManager) fragmentManager.findFragmentByTag(SN_MANAGER_TAG) != null;
    }

    /**
     * Returns the manager found under the tag, or builds one and adds it. Repeated calls therefore
     * return the same instance while it stays attached. Twitter and LinkedIn keys come from string
     * resources, while Facebook and Google Plus are enabled without arguments.
     */
    public static SocialNetworkManager initializeSocialManager(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        SocialNetworkManager snManager = (SocialNetworkManager) fragmentManager.findFragmentByTag(SN_MANAGER_TAG);

        if (snManager == null) {
            snManager = SocialNetworkManager.Builder.from(fragment.getActivity())
                    .twitter(fragment.getString(R.string.twitter_key), fragment.getString(R.string.twitter_secret))
                    .facebook()
                    .googlePlus()
                    .linkedIn(
                            fragment.getString(R.string.linkedin_consumer_key),
                            fragment.getString(R.string.linkedin_consumer_secret),
                            fragment.getString(R.string.linked_in_permissions)
                    )
                    .build();

            SocialNetworkManager finalSnManager = snManager;
            // commitAllowingStateLoss lets the add proceed even after the activity has saved its
            // state. The added fragment can then be missing from that saved state when it is
            // restored.
            fragmentManager.beginTransaction()
                    .add(finalSnManager, SN_MANAGER_TAG).commitAllowingStateLoss();
        }
        return snManager;
    }

    /**
     * Emits the network's id once it is logged in, then completes. A failure reaches onError as a
     * RuntimeException labelled LOGIN.
     */
    public static Observable<Integer> loginObservable(final SocialNetwork socialNetwork) {
        return Observable.create((Subscriber<? super Integer> subscriber) -> {
            // Returns before touching the network, so a subscriber that is already gone triggers
            // no request and no teardown.
            if (subscriber.isUnsubscribed()) {
                return;
            }

            // When isConnected() holds, getID() is emitted straight away and no listener or teardown is
            // registered.
            if (socialNetwork.isConnected()) {
                subscriber.onNext(socialNetwork.getID());
                subscriber.onCompleted();
                return;
            }

            // The teardown is registered before the request starts, so unsubscribing at any later
            // point invokes network.cancelAll.
            subscriber.add(Subscriptions.create(socialNetwork::cancelAll));

            socialNetwork.requestLogin(new OnLoginCompleteListener() {
                @Override
                public void onLoginSuccess(int i) {
                    // Callbacks that arrive after unsubscribing are dropped. The second check
                    // skips onCompleted when handling onNext caused the unsubscribe, as a
                    // downstream take(1) would.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }

                @Override
                public void onError(int i, String s, String s1, Object o) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(createSocialException(i, "LOGIN", s1));
                    }
                }
            });
        });
    }

    /**
     * Emits the network's current person once and completes. Errors are labelled REQUEST PERSON.
     */
    public static Observable<SocialPerson> requestPersonObservable(final SocialNetwork network) {
        return Observable.create((Subscriber<? super SocialPerson> subscriber) -> {
            // Unlike login, this request is made even when the subscriber has already
            // unsubscribed. Its teardown still invokes network.cancelAll.
            subscriber.add(Subscriptions.create(network::cancelAll));

            network.requestCurrentPerson(new OnRequestSocialPersonCompleteListener() {
                @Override
                public void onRequestSocialPersonSuccess(int i, SocialPerson socialPerson) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(socialPerson);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }

                @Override
                public void onError(int i, String s, String s1, Object o) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(createSocialException(i, "REQUEST PERSON", s1));
                    }
                }
            });
        });
    }

    /**
     * Builds the error that every Observable here signals, using the callback's third argument as
     * the reason and ignoring the second. Example: (4, "LOGIN", "denied") gives "LOGIN failed for
     * sn 4, reason: denied". A null message prints as "null".
     */
    static RuntimeException createSocialException(int networkId, String methodName, String message) {
        return new RuntimeException(String.format("%s failed for sn %d, reason: %s", methodName, networkId, message));
    }


    /**
     * Posts text to the network and emits the int passed to onPostSuccessfully. Errors are
     * labelled SEND MESSAGE.
     */
    public static Observable<Integer> sendMessageObservable(final SocialNetwork network, final String text) {
        return Observable.create((Subscriber<? super Integer> subscriber) -> {
            subscriber.add(Subscriptions.create(network::cancelAll));

            network.requestPostMessage(text, new OnPostingCompleteListener() {
                @Override
                public void onPostSuccessfully(int i) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }

                @Override
                public void onError(int i, String s, String s1, Object o) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(createSocialException(i, "SEND MESSAGE", s1));
                    }
                }
            });
        });
    }

    /**
     * Takes the text before the image, but passes them to requestPostPhoto in the order image then
     * text. Emits the int from onPostSuccessfully. Errors are labelled SEND PHOTO.
     */
    public static Observable<Integer> sendPhotoObservable(final SocialNetwork network, final String text, final File image) {
        return Observable.create((Subscriber<? super Integer> subscriber) -> {
            subscriber.add(Subscriptions.create(network::cancelAll));

            network.requestPostPhoto(image, text, new OnPostingCompleteListener() {
                @Override
                public void onPostSuccessfully(int i) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }

                @Override
                public void onError(int i, String s, String s1, Object o) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(createSocialException(i, "SEND PHOTO", s1));
                    }
                }
            });
        });
    }

    /**
     * Requests a friend add for the given network-side id and emits the callback's int, ignoring
     * the request type. Errors are labelled ADD FRIEND.
     */
    public static Observable<Integer> addFirendObservable(final SocialNetwork network, final String networkProfileUuid) {
        return Observable.create((Subscriber<? super Integer> subscriber) -> {
            subscriber.add(Subscriptions.create(network::cancelAll));

            network.requestAddFriend(networkProfileUuid, new OnAddRemoveFriendCompleteListener() {
                @Override
                public void onAddRemoveCompleteListener(int i, RequestManager.RequestType requestType) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }

                @Override
                public void onError(int i, String s, String s1, Object o) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(createSocialException(i, "ADD FRIEND", s1));
                    }
                }
            });
        });
    }

    /**
     * Works like addFirendObservable but calls requestRemoveFriend. Errors are labelled REMOVE
     * FRIEND.
     */
    public static Observable<Integer> removeFirendObservable(final SocialNetwork network, final String networkProfileUuid) {
        return Observable.create((Subscriber<? super Integer> subscriber) -> {
            subscriber.add(Subscriptions.create(network::cancelAll));

            network.requestRemoveFriend(networkProfileUuid, new OnAddRemoveFriendCompleteListener() {
                @Override
                public void onAddRemoveCompleteListener(int i, RequestManager.RequestType requestType) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(i);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }


                @Override
                public void onError(int i, String s, String s1, Object o) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(createSocialException(i, "REMOVE FRIEND", s1));
                    }
                }
            });
        });
    }

    /**
     * Emits whether the given id is a friend, then completes. Unlike the other requests, starting
     * this one can throw SocialNetworkException synchronously, which is handled below.
     */
    public static Observable<Boolean> checkFriendObservable(final SocialNetwork network, final String networkProfileUuid) {
        return Observable.create((Subscriber<? super Boolean> subscriber) -> {
            subscriber.add(Subscriptions.create(network::cancelAll));

            // A single listener instance serves both the first attempt and the retry, so either
            // one reports to the same subscriber.
            OnCheckIsFriendsCompleteListener listener = new OnCheckIsFriendsCompleteListener() {
                @Override
                public void onCheckIsFriendsCompleteListener(int i, RequestManager.RequestType requestType, boolean isFriend) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(isFriend);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }


                @Override
                public void onError(int i, String s, String s1, Object o) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(createSocialException(i, "CHECK FRIEND", s1));
                    }
                }
            };

            // The library signals a busy network only through this exact message text. In that
            // case network.cancelAll is called and the request is retried once. A second failure, or any
            // other SocialNetworkException, propagates to the subscriber.
            try {
                network.requestCheckIsFriend(networkProfileUuid, listener);
            } catch (SocialNetworkException e) {
                if ("Request is already running".equals(e.getMessage())) {
                    network.cancelAll();
                    network.requestCheckIsFriend(networkProfileUuid, listener);
                } else {
                    throw e;
                }
            }
        });
    }

    /**
     * Runs the check once per call. requestPersonObservable emits at most one person, so zip
     * yields at most one pair and uses only the first profile update. Every branch maps to a
     * status string, which Timber.d logs. Errors that escape the branches go to Timber.e. The
     * returned Subscription lets the caller stop the chain early, and the request teardowns then
     * call cancelAll.
     */
    public static Subscription startSNcheckRoutine(Context context, SocialNetwork socialNetwork, ReactiveDataFacade dataFacade, SocialProvider socialProvider, ObjectMapper objectMapper) {
        return Observable.zip(
                SocialManagerUtils.requestPersonObservable(socialNetwork),
                dataFacade.getProfileUpdates(),
                Pair::create
        ).flatMap((Pair<SocialPerson, Profile> pair) -> {
            SocialPerson person = pair.first;
            Profile profile = pair.second;

            // Maps the library's network id to the app's enum. The enum constant's name is the key
            // into profile.social.
            com.brivivel.android.app.model.SocialNetwork brivivelSocialNetwork =
                    Utils.getBrivivelSocialNetworkById(socialNetwork.getID());

            String sn = brivivelSocialNetwork.name();

            // Profile social ids are keyed by the name of the app's SocialNetwork enum constant
            // that matches this network's getID().
            String snIdInProfile = profile.social.get(sn);

            // A missing or empty id means no account of this kind is stored yet. The person is
            // connected and filled into the profile, and then the profile is refreshed.
            // onErrorReturn turns any failure in that chain into a status string, so the routine
            // ends with a log line rather than the error handler.
            if (TextUtils.isEmpty(snIdInProfile)) {
                return Utils.profileConnectAndFill(person, socialNetwork, socialProvider, objectMapper)
                        .flatMap((String ignored) -> {
                            return dataFacade.updateProfile();
                        })
                        .map(p -> {
                            return "new SN connected";
                        }).onErrorReturn((Throwable ignored) -> {
                            return "new SN connect failed";
                        });
            }

            // No question is asked when the stored id matches the person, or when this is the only
            // non-empty entry. Example: social {"A":"1","B":""}, sn "A", person.id "2": the ids
            // differ, but isLast returns true, so "SN is the same, OK" is emitted.
            if (snIdInProfile.equals(person.id) || isLast(sn, profile.social)) {
                return Observable.just("SN is the same, OK");
            }

            // Otherwise the user is asked whether to replace the stored account. The dialog
            // Observable emits a single Boolean.
            Observable<Boolean> d = SocialManagerUtils.showYesNoDialog(
                    context,
                    context.getString(R.string.replace_social_network_question),
                    context.getString(R.string.do_you_want_to_change_this_acoount)
            );

            return d.flatMap((Boolean answer) -> {
                if (answer) {
                    // On yes, the stored id is disconnected first, then the new person is
                    // connected and the profile is refreshed. A failure at any of these steps
                    // becomes "SN reconnection failed". On no, only a status string is emitted.
                    return socialProvider.profileDisconnect(brivivelSocialNetwork, snIdInProfile)
                            .flatMap(ignored -> Utils.profileConnectAndFill(person, socialNetwork, socialProvider, objectMapper))
                            .flatMap((String ignored) -> {
                                return dataFacade.updateProfile();
                            }).map(p -> {
                                return "SN reconnected";
                            }).onErrorReturn((Throwable ignored) -> {
                                return "SN reconnection failed";
                            });
                }

                return Observable.just("User dont want to reconnect SN");
            });
        }).subscribe(Timber::d, (Throwable e) -> {
            Timber.e(e, "Error while SN check routine");
        });
    }

    /**
     * Returns false as soon as any key other than sn holds a non-empty id. Otherwise it returns
     * true, including for an empty map or when every other value is null or empty. Example:
     * {"A":"7","B":null} returns true for sn "A" and false for sn "B".
     */
    private static boolean isLast(String sn, Map<String, String> snMap) {
        for (String otherSN : snMap.keySet()) {
            if (!otherSN.equals(sn) && !TextUtils.isEmpty(snMap.get(otherSN))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows one dialog per subscription. It emits true for the positive button and false for the
     * negative button or a cancel, then completes. subscribeOn(mainThread) builds and shows the
     * dialog on the Android main thread whatever thread subscribes, and context must be able to
     * host a dialog.
     */
    public static Observable<Boolean> showYesNoDialog(final Context context, final String title, final String message) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                showDialog(subscriber);
            }

            public void showDialog(Subscriber<? super Boolean> subscriber) {

                // Shared by all three outcomes. The checks drop a click that arrives after the
                // subscriber has gone, and skip completion if onNext led to an unsubscribe.
                Action1<Boolean> onClick = (Boolean ok) -> {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(ok);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                };


                // The positive label comes from the app's resources and the negative label from
                // the platform's android.R.string.no.
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(context.getString(R.string.yes), (dialogInterface, i) -> {
                            onClick.call(true);
                        })
                        .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
                            onClick.call(false);
                        })
                        .setOnCancelListener(dialog -> {
                            onClick.call(false);
                        })
                        .create()
                        .show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
