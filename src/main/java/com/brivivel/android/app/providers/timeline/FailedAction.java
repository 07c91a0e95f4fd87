package com.brivivel.android.app.providers.timeline;

import rx.functions.Action0;

/**
 * A post, photo or edit that could not be sent: the text to show, and what retry and cancel do
 * for that one item.
 */
public class FailedAction {

    public final String text;

    public final Action0 retry;

    public final Action0 cancel;

    public FailedAction(String text, Action0 retry, Action0 cancel) {
        this.text = text;
        this.retry = retry;
        this.cancel = cancel;
    }
}
