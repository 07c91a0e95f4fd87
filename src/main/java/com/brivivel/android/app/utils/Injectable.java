package com.brivivel.android.app.utils;

/**
 * Marks a fragment whose members are injected from its activity's object graph when it attaches.
 */
public interface Injectable {
}
