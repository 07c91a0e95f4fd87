package com.brivivel.android.app.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The result of login and register. action is register when the account was created by this call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse {

    public Action action;

    public enum Action {
        login,
        register
    }
}
