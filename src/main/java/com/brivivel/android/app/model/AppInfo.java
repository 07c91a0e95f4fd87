package com.brivivel.android.app.model;

/**
 * The app's own metadata.
 */
public class AppInfo {

    public Settings settings;

    /**
     * Start-up settings: with passwordProtection on, the splash screen asks for these credentials.
     */
    public static class Settings {

        public boolean passwordProtection;

        public String username;

        public String password;

        public String email;
    }
}
