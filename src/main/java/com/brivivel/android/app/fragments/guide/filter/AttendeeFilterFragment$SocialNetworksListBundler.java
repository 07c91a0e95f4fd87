package com.brivivel.android.app.fragments.guide.filter;

import android.os.Bundle;

import com.brivivel.android.app.model.SocialNetwork;

import java.util.ArrayList;

/**
 * Stores AttendeeFilterFragment's list of social networks in its arguments, by enum name, and
 * reads it back in the same order.
 */
public class AttendeeFilterFragment$SocialNetworksListBundler {

    /**
     * A null list is stored as null and comes back as null.
     */
    public void put(String key, ArrayList<SocialNetwork> socialNetworks, Bundle bundle) {
        ArrayList<String> names = null;
        if (socialNetworks != null) {
            names = new ArrayList<>(socialNetworks.size());
            for (SocialNetwork network : socialNetworks) {
                names.add(network.name());
            }
        }
        bundle.putStringArrayList(key, names);
    }

    public ArrayList<SocialNetwork> get(String key, Bundle bundle) {
        ArrayList<String> names = bundle.getStringArrayList(key);
        if (names == null) {
            return null;
        }
        ArrayList<SocialNetwork> socialNetworks = new ArrayList<>(names.size());
        for (String name : names) {
            socialNetworks.add(SocialNetwork.valueOf(name));
        }
        return socialNetworks;
    }
}
