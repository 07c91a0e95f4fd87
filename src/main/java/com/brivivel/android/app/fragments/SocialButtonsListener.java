package com.brivivel.android.app.fragments;

/**
 * Implemented by the parent of a SocialButtonsFragment; each social login button calls one of
 * these.
 */
public interface SocialButtonsListener {

    void loginWithLinkedIn();

    void loginWithFacebook();

    void loginWithTwitter();

    void loginWithGooglePlus();
}
