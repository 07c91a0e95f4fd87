package com.brivivel.android.app.model.briefcase;

/**
 * Hides an ad from the user's timeline.
 */
public class AdsHideBriefcase extends Briefcase<AdsHideBriefcase.AdsHideAttrs> {

    public static final String TYPE_ADS_HIDE = "ads-hide";

    public final String type = TYPE_ADS_HIDE;

    public AdsHideBriefcase() {
    }

    public AdsHideBriefcase(String adId) {
        super("ads-hide-" + adId, new AdsHideAttrs(adId), true);
    }

    public static class AdsHideAttrs {

        public String targetId;

        public AdsHideAttrs(String targetId) {
            this.targetId = targetId;
        }

        public AdsHideAttrs() {
        }
    }
}
