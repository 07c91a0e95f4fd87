/*
 * Creates PlaceFragment instances that carry a place argument and reads that argument back. The
 * constructor stores the place under the key "place", build attaches that bundle to a new or a
 * supplied fragment, and injectArguments copies the parcelable into the fragment's place field.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Place;

public final class PlaceFragmentBuilder {
    private final Bundle mArguments;
    
    public PlaceFragmentBuilder(final Place place){
        mArguments=new Bundle();
        mArguments.putParcelable("place", place);
    }
    
    public static PlaceFragment newPlaceFragment(final Place place){
        return new PlaceFragmentBuilder(place).build();
    }
    public static final void injectArguments(final PlaceFragment fragment){
        final Bundle args=fragment.getArguments();
        // Throws when the fragment has no arguments or lacks the place key; a key that is present
        // with a null value still copies null.
        if (args==null) {
            throw new IllegalStateException("No arguments set");
        }
        if (!args.containsKey("place")) {
            throw new IllegalStateException("required argument place is not set");
        }
        fragment.place=args.getParcelable("place");
    }
    
    public PlaceFragment build(){
        final PlaceFragment fragment=new PlaceFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
    
    public <F extends PlaceFragment>F build(final F fragment){
        fragment.setArguments(mArguments);
        return fragment;
    }
    
}
