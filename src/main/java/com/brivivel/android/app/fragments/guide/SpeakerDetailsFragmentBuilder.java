/*
 * Creates SpeakerDetailsFragment instances that carry a speaker argument and restores it. The
 * constructor stores the speaker in a bundle under the key "speaker", either build method attaches
 * that bundle to a fragment, and injectArguments reads it back into the fragment's speaker field.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;

import com.brivivel.android.app.model.features.items.Speaker;

public final class SpeakerDetailsFragmentBuilder {
    private final Bundle mArguments;
    
    public SpeakerDetailsFragmentBuilder(final Speaker speaker){
        mArguments=new Bundle();
        mArguments.putParcelable("speaker", speaker);
    }
    
    public static SpeakerDetailsFragment newSpeakerDetailsFragment(final Speaker speaker){
        return new SpeakerDetailsFragmentBuilder(speaker).build();
    }
    public static final void injectArguments(final SpeakerDetailsFragment fragment){
        final Bundle args=fragment.getArguments();
        if (args==null) {
            throw new IllegalStateException("No arguments set");
        }
        // Throws when the fragment has no arguments or the speaker key is absent; a stored null is
        // copied as null.
        if (!args.containsKey("speaker")) {
            throw new IllegalStateException("required argument speaker is not set");
        }
        fragment.speaker=args.getParcelable("speaker");
    }
    
    public SpeakerDetailsFragment build(){
        final SpeakerDetailsFragment fragment=new SpeakerDetailsFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }
    
    /**
     * Lets a caller-supplied instance, such as a subclass, receive the speaker argument instead of
     * a new SpeakerDetailsFragment.
     */
    public <F extends SpeakerDetailsFragment>F build(final F fragment){
        fragment.setArguments(mArguments);
        return fragment;
    }
    
}
