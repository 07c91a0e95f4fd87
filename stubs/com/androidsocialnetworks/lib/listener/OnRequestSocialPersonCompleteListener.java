// Stand-in for the Android Social Networks library's OnRequestSocialPersonCompleteListener
// (com.androidsocialnetworks.lib.listener), which can't be had here: told how a request for the signed-in person ended.
package com.androidsocialnetworks.lib.listener;

import com.androidsocialnetworks.lib.SocialPerson;
import com.androidsocialnetworks.lib.listener.base.SocialNetworkListener;

public interface OnRequestSocialPersonCompleteListener extends SocialNetworkListener {
    void onRequestSocialPersonSuccess(int socialNetworkID, SocialPerson socialPerson);
}
