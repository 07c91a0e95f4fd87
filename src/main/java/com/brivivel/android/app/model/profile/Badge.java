package com.brivivel.android.app.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * An attendee badge. settings holds the badge's flags, such as "disable_twitter".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Badge {

    public String id;

    public String rev;

    public BadgeAttributes attrs;

    public Map<String, Boolean> settings;
}
