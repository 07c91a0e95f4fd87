package com.brivivel.android.app.model.briefcase;

public class NotificationClearBriefcase$NotificationClearAttrs {

    public String version;

    public NotificationClearBriefcase$NotificationClearAttrs(String version) {
        this.version = version;
    }

    public NotificationClearBriefcase$NotificationClearAttrs() {
    }
}
