package com.brivivel.android.app.model.briefcase;

/**
 * badge is the other badge of the chat, last the id of the last message read.
 */
public class ChatReadBriefcase$ChatReadAttrs {

    public String badge;

    public String last;

    public ChatReadBriefcase$ChatReadAttrs(String badge, String last) {
        this.badge = badge;
        this.last = last;
    }

    public ChatReadBriefcase$ChatReadAttrs() {
    }
}
