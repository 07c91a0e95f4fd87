// Stand-in for the Android Social Networks library's OnAddRemoveFriendCompleteListener
// (com.androidsocialnetworks.lib.listener), which can't be had here: told how adding or removing a friend ended.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.RequestManager;
import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnAddRemoveFriendCompleteListener extends SocialNetworkListener {
    void onAddRemoveCompleteListener(int socialNetworkID, RequestManager.RequestType requestType);
}
