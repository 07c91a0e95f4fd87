package com.brivivel.android.app.model;

/**
 * Login networks of a profile. brivivel is the e-mail account. The order is fixed: settings rows
 * follow it.
 */
public enum SocialNetwork {
    brivivel,
    twitter,
    facebook,
    google,
    linkedin
}
