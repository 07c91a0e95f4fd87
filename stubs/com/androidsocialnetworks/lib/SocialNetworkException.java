// Stand-in for the Android Social Networks library's SocialNetworkException (com.androidsocialnetworks.lib),
// which can't be had here.
package com.androidsocialnetworks.lib;

public class SocialNetworkException extends RuntimeException {
    public SocialNetworkException(String message) {
        super(message);
    }
}
