package com.brivivel.android.app.model.requestademo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * App-builder settings shared by all apps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonSettings {

    public boolean showPoweredBy;
}
