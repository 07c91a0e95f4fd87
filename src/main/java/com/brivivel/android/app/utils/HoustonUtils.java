package com.brivivel.android.app.utils;

/**
 * Helpers for URLs of pictures kept by the server.
 */
public final class HoustonUtils {

    private HoustonUtils() {
    }

    /**
     * The avatar URL of a picture just uploaded: the URL the upload answered, without surrounding
     * white space, or null when the answer was empty.
     */
    public static String avatarOf(String uploadedUrl) {
        if (uploadedUrl == null || uploadedUrl.trim().isEmpty()) {
            return null;
        }
        return uploadedUrl.trim();
    }
}
