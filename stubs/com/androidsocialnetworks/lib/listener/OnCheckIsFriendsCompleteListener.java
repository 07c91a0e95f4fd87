// Stand-in for the Android Social Networks library's OnCheckIsFriendsCompleteListener
// (com.androidsocialnetworks.lib.listener), which can't be had here: told how a friendship check ended.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.RequestManager;
import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnCheckIsFriendsCompleteListener extends SocialNetworkListener {
    void onCheckIsFriendsCompleteListener(int socialNetworkID, RequestManager.RequestType requestType, boolean isFriend);
}
