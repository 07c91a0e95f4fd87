package com.brivivel.android.app.model.briefcase;

public class FollowBriefcase$FollowAttrs {

    public String event;

    public String targetId;

    public String targetType;

    public FollowBriefcase$FollowAttrs(String event, String targetId, String targetType) {
        this.event = event;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    public FollowBriefcase$FollowAttrs() {
    }
}
