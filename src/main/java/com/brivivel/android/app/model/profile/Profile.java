package com.brivivel.android.app.model.profile;

import com.brivivel.android.app.model.SocialNetwork;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * A user profile. social maps SocialNetwork names to the account ids (the e-mail address for
 * brivivel); settings maps setting keys to string values (booleans as "true"/"false").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profile {

    public String id;

    public Map<String, String> social;

    public Map<String, String> settings;

    public boolean isBanned;

    public boolean hasSocialNetwork(SocialNetwork socialNetwork) {
        return social != null && !isEmpty(social.get(socialNetwork.name()));
    }

    /**
     * True when settings holds a non-empty value for the key, e.g. "about" or "url".
     */
    public boolean has(String key) {
        return settings != null && !isEmpty(settings.get(key));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
