// Stand-in for the Android Social Networks library's SocialNetworkListener
// (com.androidsocialnetworks.lib.listener.base), which can't be had here: the error callback
// every request listener has.
package com.androidsocialnetworks.lib.listener.base;

public interface SocialNetworkListener {
    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
