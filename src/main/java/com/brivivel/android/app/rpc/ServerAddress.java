package com.brivivel.android.app.rpc;

import com.brivivel.android.app.BuildConfig;

import amazon.AmazonS3Tool;

/**
 * The one setting that holds the server's base URL (ending in "/"). It starts as the system
 * property "brivivel.server_url" when that is set, else BuildConfig.SERVER_URL. Every client reads
 * it for each request, so a change applies to the next call; the image upload follows it too.
 */
public final class ServerAddress {

    private static volatile String sBaseUrl;

    static {
        set(System.getProperty("brivivel.server_url", BuildConfig.SERVER_URL));
    }

    private ServerAddress() {
    }

    public static String get() {
        return sBaseUrl;
    }

    public static void set(String baseUrl) {
        sBaseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        AmazonS3Tool.setBaseUrl(sBaseUrl);
    }

    /**
     * The URL of a path under the base, e.g. "social".
     */
    public static String resolve(String path) {
        return sBaseUrl + path;
    }
}
