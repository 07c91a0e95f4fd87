// Stand-in for the Android Social Networks library's OnPostingCompleteListener
// (com.androidsocialnetworks.lib.listener), which can't be had here: told how a post ended.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnPostingCompleteListener extends SocialNetworkListener {
    void onPostSuccessfully(int socialNetworkID);
}
