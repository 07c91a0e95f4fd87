package com.brivivel.android.app.model.ads;

import com.brivivel.android.app.model.Hidden;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

/**
 * A sponsored timeline entry. type is one of "ads.app", "ads.banner", "ads.gallery",
 * "ads.ecommerce", "ads.document" and "ads.session". publish is "now" or the ad waits for
 * scheduledAt. hidden must always be present. targetPlaceholderIcon and attrs.session are set on
 * the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Advertisement implements TimeLineItem {

    public String id;

    public String rev;

    public String type;

    /**
     * The id of the promoted speaker, sponsor or exhibitor.
     */
    public String targetId;

    public String publish;

    public Advertisement$ScheduledAt scheduledAt;

    public Date createdAt;

    public Hidden hidden;

    public Advertisement$Entities entities;

    public AdAttrs attrs;

    /**
     * The placeholder drawable of the target, or -1 when the target is not in the config.
     */
    @JsonIgnore
    public int targetPlaceholderIcon;

    @Override
    public String getId() {
        return id;
    }

    /**
     * The publication time: the creation time for ads published now, else the scheduled time.
     */
    @Override
    public Date getTimeStamp() {
        if (!"now".equals(publish) && scheduledAt != null && scheduledAt.time != null) {
            return scheduledAt.time;
        }
        return createdAt;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdAttrs {

        public String caption;

        public Image image;

        public List<Image> images;

        public String button;

        public String url;

        public String googlePlay;

        public String fileurl;

        public String sessionId;

        @JsonIgnore
        public Session session;
    }
}
