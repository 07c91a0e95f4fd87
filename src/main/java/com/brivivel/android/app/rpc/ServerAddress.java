package com.brivivel.android.app.rpc;

import com.brivivel.android.app.BuildConfig;

import amazon.AmazonS3Tool;

/**
 * The one setting that holds the server's base URL (ending in "/"). It starts as the system
 * property "brivivel.server_url" when that is set, else BuildConfig.SERVER_URL. Every client reads
 * it for each request, so a change applies to the next call. The services the server fronts
 * follow it: the image upload, and the Twitter REST API (twitter4j reads the system property
 * twitter4j.restBaseURL when a configuration is built).
 */
public final class ServerAddress {

    private static volatile String sBaseUrl;

    static {
        set(System.getProperty("brivivel.server_url", BuildConfig.SERVER_URL));
    }

    private ServerAddress() {
    }

    public static void set(String baseUrl) {
        sBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        AmazonS3Tool.setBaseUrl(sBaseUrl);
        System.setProperty("twitter4j.restBaseURL", sBaseUrl + "twitter/1.1/");
    }

    /**
     * The URL of a path under the base, e.g. "social".
     */
    public static String resolve(String path) {
        return sBaseUrl + path;
    }
}
