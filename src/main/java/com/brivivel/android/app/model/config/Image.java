package com.brivivel.android.app.model.config;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * An uploaded image: {"origin": {"cropUrl": "..."}}.
 */
public class Image implements Serializable {

    public Image$Origin origin;

    /**
     * The image's URL, or null when it has none.
     */
    @JsonIgnore
    public String getURL() {
        return origin == null ? null : origin.cropUrl;
    }
}
