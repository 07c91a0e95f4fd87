package com.brivivel.android.app.fragments.guide;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.listener.OnLoginCompleteListener;

/**
 * Empty implementations of the social network manager's listeners, so a caller overrides only the
 * callbacks it needs.
 */
public abstract class OnListenerAdapter implements SocialNetworkManager.OnInitializationCompleteListener,
        OnLoginCompleteListener {

    @Override
    public void onSocialNetworkManagerInitialized() {
    }

    @Override
    public void onLoginSuccess(int socialNetworkID) {
    }

    @Override
    public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
    }
}
