// Stand-in for the Android Social Networks library's SocialNetwork (com.androidsocialnetworks.lib),
// which can't be had here: a sign-in service stand-in. A login completes with the person a run or a
// test has set for the network (setPerson) and fails (listener onError) when none is set; the
// other requests answer at once, and fail while the network is not logged in.
package com.androidsocialnetworks.lib;

import android.util.Log;

import com.androidsocialnetworks.lib.listener.OnAddRemoveFriendCompleteListener;
import com.androidsocialnetworks.lib.listener.OnCheckIsFriendsCompleteListener;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;
import com.androidsocialnetworks.lib.listener.OnPostingCompleteListener;
import com.androidsocialnetworks.lib.listener.OnRequestSocialPersonCompleteListener;
import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SocialNetwork {
    static final int TWITTER = 1;
    static final int LINKEDIN = 2;
    static final int GOOGLE_PLUS = 3;
    static final int FACEBOOK = 4;

    private static final String TAG = "SocialNetwork";

    /** Kept across managers, as the library keeps its sign-ins. */
    private static final Map<Integer, SocialPerson> PERSONS = new HashMap<>();
    private static final Set<Integer> CONNECTED = new HashSet<>();

    private final int id;
    private OnLoginCompleteListener loginListener;
    private OnRequestSocialPersonCompleteListener personListener;

    SocialNetwork(int id) {
        this.id = id;
    }

    /**
     * Sets the person a login on network id (1 Twitter, 2 LinkedIn, 3 Google+, 4 Facebook)
     * completes with; null makes logins there fail. Either way the network is logged out.
     */
    public static void setPerson(int id, SocialPerson person) {
        if (person != null) {
            PERSONS.put(id, person);
        } else {
            PERSONS.remove(id);
        }
        CONNECTED.remove(id);
    }

    public boolean isConnected() {
        return CONNECTED.contains(id);
    }

    public int getID() {
        return id;
    }

    /**
     * Cancels all requests; requests here are answered at once, so none is pending.
     */
    public void cancelAll() {
    }

    /**
     * Cancels the login request; none is pending.
     */
    public void cancelLoginRequest() {
    }

    /**
     * Cancels the person request; none is pending.
     */
    public void cancelGetCurrentPersonRequest() {
    }

    /**
     * Logs in, telling the listener set with setOnLoginCompleteListener.
     */
    public void requestLogin() {
        requestLogin((OnLoginCompleteListener) null);
    }

    /**
     * Logs in, telling the given listener, or the one set with setOnLoginCompleteListener.
     */
    public void requestLogin(OnLoginCompleteListener listener) {
        OnLoginCompleteListener target = listener != null ? listener : loginListener;
        if (!PERSONS.containsKey(id)) {
            error(target, "SocialNetwork.REQUEST_LOGIN", "no " + this + " account to log in with");
            return;
        }
        CONNECTED.add(id);
        if (target != null) {
            target.onLoginSuccess(id);
        }
    }

    /**
     * Asks for the logged-in person, telling the listener set with
     * setOnRequestCurrentPersonCompleteListener.
     */
    public void requestCurrentPerson() {
        requestCurrentPerson((OnRequestSocialPersonCompleteListener) null);
    }

    public void requestCurrentPerson(OnRequestSocialPersonCompleteListener listener) {
        OnRequestSocialPersonCompleteListener target = listener != null ? listener : personListener;
        if (!isConnected()) {
            error(target, "SocialNetwork.REQUEST_GET_CURRENT_PERSON", "not logged in to " + this);
        } else if (target != null) {
            target.onRequestSocialPersonSuccess(id, PERSONS.get(id));
        }
    }

    public void logout() {
        CONNECTED.remove(id);
    }

    /**
     * Posts a message; it goes to the log.
     */
    public void requestPostMessage(String message) {
        post(message, null, null);
    }

    public void requestPostMessage(String message, OnPostingCompleteListener listener) {
        post(message, null, listener);
    }

    public void requestPostPhoto(File image, String message, OnPostingCompleteListener listener) {
        post(message, image, listener);
    }

    public void requestAddFriend(String userId, OnAddRemoveFriendCompleteListener listener) {
        addRemoveFriend(userId, listener);
    }

    public void requestRemoveFriend(String userId, OnAddRemoveFriendCompleteListener listener) {
        addRemoveFriend(userId, listener);
    }

    /**
     * Checks a friendship; the stand-in knows no friends.
     */
    public void requestCheckIsFriend(String userId, OnCheckIsFriendsCompleteListener listener) {
        if (!isConnected()) {
            error(listener, "SocialNetwork.REQUEST_CHECK_IS_FRIEND", "not logged in to " + this);
        } else {
            listener.onCheckIsFriendsCompleteListener(id, RequestManager.RequestType.CHECK_IS_FRIEND, false);
        }
    }

    /**
     * Sets the listener logins report to; null removes it.
     */
    public void setOnLoginCompleteListener(OnLoginCompleteListener listener) {
        loginListener = listener;
    }

    /**
     * Sets the listener person requests report to; null removes it.
     */
    public void setOnRequestCurrentPersonCompleteListener(OnRequestSocialPersonCompleteListener listener) {
        personListener = listener;
    }

    @Override
    public String toString() {
        switch (id) {
            case TWITTER:
                return "Twitter";
            case LINKEDIN:
                return "LinkedIn";
            case GOOGLE_PLUS:
                return "Google+";
            case FACEBOOK:
                return "Facebook";
            default:
                return "SocialNetwork " + id;
        }
    }

    /**
     * Adds or removes a friend; both answer the same.
     */
    private void addRemoveFriend(String userId, OnAddRemoveFriendCompleteListener listener) {
        if (!isConnected()) {
            error(listener, "SocialNetwork.REQUEST_ADD_REMOVE_FRIEND", "not logged in to " + this);
        } else {
            Log.i(TAG, this + " add/remove friend " + userId);
            listener.onAddRemoveCompleteListener(id, RequestManager.RequestType.ADD_REMOVE_FRIEND);
        }
    }

    private void post(String message, File image, OnPostingCompleteListener listener) {
        if (!isConnected()) {
            error(listener, "SocialNetwork.REQUEST_POST_MESSAGE", "not logged in to " + this);
            return;
        }
        Log.i(TAG, this + " post: " + message + (image != null ? " with " + image : ""));
        if (listener != null) {
            listener.onPostSuccessfully(id);
        }
    }

    private void error(SocialNetworkListener listener, String requestId, String message) {
        Log.i(TAG, message);
        if (listener != null) {
            listener.onError(id, requestId, message, null);
        }
    }
}
