/*
 * Packs a Sponsor into a fragment's argument Bundle under the key "sponsor" and reads it back
 * later. build, build(F) and newSponsorDetailsFragment attach the arguments. injectArguments then
 * copies the parcel into the fragment's sponsor field.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Sponsor;

/**
 * Builder class for creating the fragment.
 */
public final class SponsorDetailsFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public SponsorDetailsFragmentBuilder(Sponsor sponsor) {
        mArguments.putParcelable("sponsor", sponsor);
    }

    public static final void injectArguments(SponsorDetailsFragment fragment) {
        Bundle args = fragment.getArguments();
        // Throws IllegalStateException when the fragment has no arguments or lacks the "sponsor"
        // key, as happens when it was not created through this builder.
        if (args == null)
            throw new IllegalStateException("No arguments set");
        if (!args.containsKey("sponsor"))
            throw new IllegalStateException("required argument sponsor is not set");
        fragment.sponsor = ((Sponsor) args.getParcelable("sponsor"));
    }

    public SponsorDetailsFragment build() {
        SponsorDetailsFragment fragment = new SponsorDetailsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    /**
     * Gives an already created instance, such as a subclass, the same arguments as build.
     */
    public <F extends SponsorDetailsFragment> F build(F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }

    public static SponsorDetailsFragment newSponsorDetailsFragment(Sponsor sponsor) {
        return new SponsorDetailsFragmentBuilder(sponsor).build();
    }
}
