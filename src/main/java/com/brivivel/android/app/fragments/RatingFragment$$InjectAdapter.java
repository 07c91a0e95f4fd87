/*
 * Supplies RatingFragment instances for the dependency graph and fills their injected members.
 * attach resolves two bindings through the Linker: one for SocialProvider and one for the members
 * of BaseAppFragment. getDependencies reports both bindings so the graph can check them. get and
 * injectMembers then read from them, so attach must run first; until then both fields are null.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a field injection.
 * This binding is linked to its supertype's members binding.
 */
public final class RatingFragment$$InjectAdapter extends Binding<RatingFragment> implements MembersInjector<RatingFragment>, Provider<RatingFragment> {
    private Binding<SocialProvider> mSocialProvider;

    private Binding<BaseAppFragment> supertype;

    public RatingFragment$$InjectAdapter() {
        // The first key is used when a RatingFragment is provided and the second when only its
        // members are injected; false marks the binding as not a singleton, so each get builds a
        // new fragment.
        super("com.brivivel.android.app.fragments.RatingFragment", "members/com.brivivel.android.app.fragments.RatingFragment", false, RatingFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", RatingFragment.class, getClass().getClassLoader());
        // The key has the members prefix, so this requests only field injection into
        // BaseAppFragment's part of the object, not a way to construct one.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", RatingFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mSocialProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RatingFragment get() {
        RatingFragment result = new RatingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RatingFragment object) {
        object.mSocialProvider = mSocialProvider.get();
        // The subclass field is set first; the supertype binding then fills BaseAppFragment's own
        // injected fields on the same instance.
        supertype.injectMembers(object);
    }
}
