// Stand-in for the Android Social Networks library's RequestManager (com.androidsocialnetworks.lib),
// which can't be had here: only the request types its listeners are told.
package com.androidsocialnetworks.lib;

public class RequestManager {
    public enum RequestType {
        ADD_REMOVE_FRIEND,
        CHECK_IS_FRIEND
    }
}
