package com.brivivel.android.app.model.requestademo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * App-builder settings of the social features. A new instance, with everything off, is the
 * fallback when the settings can't be loaded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SocialSettings {

    public boolean twitterLogin;

    public boolean facebookLogin;

    public boolean googleLogin;

    public boolean linkedinLogin;

    public boolean twitterSharing;

    public boolean facebookSharing;

    public boolean linkedinSharing;

    public boolean recentBadges;

    public boolean recentTweets;

    public boolean recentNews;

    /**
     * Added to new posts; none in the fallback.
     */
    public List<String> hashtags = new ArrayList<>();
}
