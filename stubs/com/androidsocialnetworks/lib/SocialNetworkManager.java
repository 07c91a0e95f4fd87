// Stand-in for the Android Social Networks library's SocialNetworkManager (com.androidsocialnetworks.lib),
// which can't be had here: a support-v4 Fragment that holds the networks its Builder named (see
// SocialNetwork for how they answer). Scrambled member names are kept as the callers write them.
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
     * Sets the listener told when the manager is created (the callers' scrambled name).
     */
    public void a(OnInitializationCompleteListener listener) {
        onInitializationCompleteListener = listener;
    }

    /**
     * The network with that id (the callers' scrambled name).
     */
    public SocialNetwork a(int id) {
        for (SocialNetwork network : p()) {
            if (network.q() == id) {
                return network;
            }
        }
        throw new SocialNetworkException("Social network with id = " + id + " not found");
    }

    /**
     * The Twitter network (the callers' scrambled name).
     */
    public SocialNetwork a() {
        return a(SocialNetwork.TWITTER);
    }

    /**
     * The Facebook network (the callers' scrambled name).
     */
    public SocialNetwork n() {
        return a(SocialNetwork.FACEBOOK);
    }

    /**
     * The LinkedIn network (the callers' scrambled name).
     */
    public SocialNetwork m() {
        return a(SocialNetwork.LINKEDIN);
    }

    /**
     * The networks the Builder named (the callers' scrambled name); kept in the arguments, so a
     * recreated manager has them too.
     */
    public List<SocialNetwork> p() {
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

        /**
         * from (the callers' scrambled name).
         */
        public static Builder a(Context context) {
            return new Builder();
        }

        /**
         * Adds Twitter (the callers' scrambled name); the stand-in needs no key.
         */
        public Builder a(String consumerKey, String consumerSecret) {
            networkIds.add(SocialNetwork.TWITTER);
            return this;
        }

        /**
         * Adds Facebook (the callers' scrambled name).
         */
        public Builder b() {
            networkIds.add(SocialNetwork.FACEBOOK);
            return this;
        }

        /**
         * Adds Google+ (the callers' scrambled name).
         */
        public Builder a() {
            networkIds.add(SocialNetwork.GOOGLE_PLUS);
            return this;
        }

        /**
         * Adds LinkedIn (the callers' scrambled name); the stand-in needs no key.
         */
        public Builder a(String consumerKey, String consumerSecret, String permissions) {
            networkIds.add(SocialNetwork.LINKEDIN);
            return this;
        }

        /**
         * build (the callers' scrambled name).
         */
        public SocialNetworkManager c() {
            Bundle args = new Bundle();
            args.putIntegerArrayList(ARG_NETWORK_IDS, networkIds);
            SocialNetworkManager manager = new SocialNetworkManager();
            manager.setArguments(args);
            return manager;
        }
    }
}
