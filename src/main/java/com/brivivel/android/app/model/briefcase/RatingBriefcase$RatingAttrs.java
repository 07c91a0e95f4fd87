/*
 * Holds the payload of a rating: what kind of target is rated and its id, the score, an optional
 * comment text and an anonymity flag, set through the full constructor or left default by the
 * no-argument one.
 */
package com.brivivel.android.app.model.briefcase;

public class RatingBriefcase$RatingAttrs {

    public String targetType;

    public String targetId;

    public float rate;

    public String comment;

    public boolean isAnonymous;

    public RatingBriefcase$RatingAttrs(String targetType, String targetId, float rate, String comment, boolean isAnonymous) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.rate = rate;
        this.comment = comment;
        this.isAnonymous = isAnonymous;
    }

    public RatingBriefcase$RatingAttrs() {
    }
}
