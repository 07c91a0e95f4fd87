package com.brivivel.android.app.model.timeline;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class TimeLinePhotoContentEntry extends AbstractTimeLineContentEntry {

    public PhotoAttrs attrs;

    /**
     * title is the caption and url the uploaded image. localImageUri is the picked image of a
     * photo still being sent.
     */
    public static class PhotoAttrs {

        public String title;

        public String url;

        @JsonIgnore
        public Uri localImageUri;
    }
}
