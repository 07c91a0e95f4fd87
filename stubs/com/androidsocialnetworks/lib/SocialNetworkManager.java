// Stand-in for the Android Social Networks library's SocialNetworkManager (com.androidsocialnetworks.lib),
// which can't be had here: a support-v4 Fragment that holds the networks its Builder named (see
// SocialNetwork for how they answer).
package com.androidsocialnetworks.lib;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SocialNetworkManager extends Fragment {
    private static final String ARG_NETWORK_IDS = "SocialNetworkManager.ARG_NETWORK_IDS";

    private List<SocialNetwork> networks;
    private OnInitializationCompleteListener onInitializationCompleteListener;

    public interface OnInitializationCompleteListener {
        void onSocialNetworkManagerInitialized();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onInitializationCompleteListener != null) {
            onInitializationCompleteListener.onSocialNetworkManagerInitialized();
        }
    }

    /**
     * Sets the listener told when the manager is created.
     */
    public void setOnInitializationCompleteListener(OnInitializationCompleteListener listener) {
        onInitializationCompleteListener = listener;
    }

    /**
     * The network with that id.
     */
    public SocialNetwork getSocialNetwork(int id) {
        for (SocialNetwork network : getInitializedSocialNetworks()) {
            if (network.getID() == id) {
                return network;
            }
        }
        throw new SocialNetworkException("Social network with id = " + id + " not found");
    }

    public SocialNetwork getTwitterSocialNetwork() {
        return getSocialNetwork(SocialNetwork.TWITTER);
    }

    public SocialNetwork getFacebookSocialNetwork() {
        return getSocialNetwork(SocialNetwork.FACEBOOK);
    }

    public SocialNetwork getLinkedInSocialNetwork() {
        return getSocialNetwork(SocialNetwork.LINKEDIN);
    }

    /**
     * The networks the Builder named; kept in the arguments, so a recreated manager has them too.
     */
    public List<SocialNetwork> getInitializedSocialNetworks() {
        if (networks == null) {
            networks = new ArrayList<>();
            if (getArguments() != null) {
                for (int id : getArguments().getIntegerArrayList(ARG_NETWORK_IDS)) {
                    networks.add(new SocialNetwork(id));
                }
            }
        }
        return networks;
    }

    public static class Builder {
        private final ArrayList<Integer> networkIds = new ArrayList<>();

        private Builder() {
        }

        public static Builder from(Context context) {
            return new Builder();
        }

        /**
         * Adds Twitter; the stand-in needs no key.
         */
        public Builder twitter(String consumerKey, String consumerSecret) {
            networkIds.add(SocialNetwork.TWITTER);
            return this;
        }

        public Builder facebook() {
            networkIds.add(SocialNetwork.FACEBOOK);
            return this;
        }

        public Builder googlePlus() {
            networkIds.add(SocialNetwork.GOOGLE_PLUS);
            return this;
        }

        /**
         * Adds LinkedIn; the stand-in needs no key.
         */
        public Builder linkedIn(String consumerKey, String consumerSecret, String permissions) {
            networkIds.add(SocialNetwork.LINKEDIN);
            return this;
        }

        public SocialNetworkManager build() {
            Bundle args = new Bundle();
            args.putIntegerArrayList(ARG_NETWORK_IDS, networkIds);
            SocialNetworkManager manager = new SocialNetworkManager();
            manager.setArguments(args);
            return manager;
        }
    }
}
