package com.brivivel.android.app.model.exceptions;

/**
 * A failure whose message is meant for the user. The cause, when given, is the real failure.
 */
public class ExplainedException extends Exception {

    public ExplainedException(String message) {
        super(message);
    }

    public ExplainedException(String message, Throwable cause) {
        super(message, cause);
    }
}
