// Stand-in for the Android Social Networks library's OnLoginCompleteListener
// (com.androidsocialnetworks.lib.listener), which can't be had here: told how a login ended.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnLoginCompleteListener extends SocialNetworkListener {
    void onLoginSuccess(int socialNetworkID);
}
