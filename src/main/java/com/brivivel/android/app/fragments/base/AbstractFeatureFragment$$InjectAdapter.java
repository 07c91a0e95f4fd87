/*
 * Fills the Dagger-injected fields of an AbstractFeatureFragment. attach asks the linker for four
 * bindings: the provider, the bookmark controller, the qualified event id string and the
 * SearchableFragment members binding. getDependencies reports all four as members-injection
 * dependencies. injectMembers then copies the bound values into the fragment and passes it on to
 * the supertype binding. attach must have run before injectMembers, since the four binding fields
 * start out null.
 */
package com.brivivel.android.app.fragments.base;

import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} for {@link AbstractFeatureFragment} that
 * injects its members.
 */
public final class AbstractFeatureFragment$$InjectAdapter
    extends Binding<AbstractFeatureFragment>
    implements MembersInjector<AbstractFeatureFragment> {

    private Binding<HoustonProvider> mHoustonProvider;
    private Binding<BookmarkController> mBookmarkController;
    private Binding<String> mBriefcaseEventId;

    private Binding<SearchableFragment> supertype;

    public AbstractFeatureFragment$$InjectAdapter() {
        // Only a members key naming AbstractFeatureFragment is given, with no provide key, so this
        // binding injects an existing fragment rather than creating one.
        super(null, "members/com.brivivel.android.app.fragments.base.AbstractFeatureFragment", false,
                AbstractFeatureFragment.class);
    }

    /**
     * Called by Dagger.
     *
     * @param linker The linker that will supply our dependencies.
     */
    @Override
    public void attach(Linker linker) {
        mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", AbstractFeatureFragment.class,
                getClass().getClassLoader());
        mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", AbstractFeatureFragment.class,
                getClass().getClassLoader());
        // The key joins the BriefcaseEventId qualifier with String, so only a String bound under
        // that qualifier matches.
        mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", AbstractFeatureFragment.class,
                getClass().getClassLoader());
        // Requesting SearchableFragment's members binding lets injectMembers continue up the class
        // hierarchy.
        supertype = (Binding<SearchableFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFragment", AbstractFeatureFragment.class,
                getClass().getClassLoader(), false, true);
    }

    /**
     * Called by Dagger.
     *
     * @param getBindings get bindings.
     * @param injectMembersBindings inject members bindings.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mHoustonProvider);
        injectMembersBindings.add(mBookmarkController);
        injectMembersBindings.add(mBriefcaseEventId);
        // getBindings is left untouched because this adapter never provides an instance; it only
        // injects into one.
        injectMembersBindings.add(supertype);
    }

    /**
     * Called by Dagger.
     *
     * @param object object to be injected.
     */
    @Override
    public void injectMembers(AbstractFeatureFragment object) {
        object.mHoustonProvider = mHoustonProvider.get();
        object.mBookmarkController = mBookmarkController.get();
        object.mBriefcaseEventId = mBriefcaseEventId.get();
        // Delegating last fills the fields declared in SearchableFragment and above, which this
        // adapter does not set itself.
        supertype.injectMembers(object);
    }
}
