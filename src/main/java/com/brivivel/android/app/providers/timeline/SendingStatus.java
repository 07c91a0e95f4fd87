package com.brivivel.android.app.providers.timeline;

/**
 * The state of a post, photo or edit made on this device until the server has it.
 */
public enum SendingStatus {
    SENDING,
    SENT,
    FAILED
}
