/*
 * Supplies and fills in FeatureBookmarksFragment instances for Dagger's object graph. The linker
 * first calls attach. attach looks up one binding for each injected field of the fragment, plus
 * the members binding of BaseAppFragment. getDependencies then reports all of these as
 * member-injection dependencies. get builds a fragment with its no-argument constructor and passes
 * it to injectMembers, which copies each binding's current value into the matching field and then
 * lets the supertype binding fill the inherited fields. attach must run before get or
 * injectMembers, because until then every binding field is null.
 */
package com.brivivel.android.app.fragments.bookmarks;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<T>} implementation.
 */
public final class FeatureBookmarksFragment$$InjectAdapter extends Binding<FeatureBookmarksFragment>
    implements MembersInjector<FeatureBookmarksFragment>, Provider<FeatureBookmarksFragment>
{
    private Binding<String> mBriefcaseEventId;
    private Binding<HoustonProvider> mHoustonProvider;
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<AppMetadataHelper> mAppMetadataHelper;
    private Binding<BriefcaseHelper> briefcaseHelper;
    private Binding<BookmarkController> mBookmarkController;
    private Binding<SessionReminderController> mSessionReminderController;
    private Binding<BaseAppFragment> supertype;

    public FeatureBookmarksFragment$$InjectAdapter()
    {
        // The first key is the provision key and the second, prefixed with "members/", is the
        // members-injection key. false marks the binding as not a singleton, so each get call
        // builds a new fragment.
        super("com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment", "members/com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment", false,
            com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment.class);
    }

    @Override
    public void attach(Linker linker)
    {
        // The key carries the BriefcaseEventId qualifier, so only a String bound under that
        // qualifier satisfies this field, not an unqualified String binding.
        mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", FeatureBookmarksFragment.class, getClass().getClassLoader());
        mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", FeatureBookmarksFragment.class, getClass().getClassLoader());
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", FeatureBookmarksFragment.class, getClass().getClassLoader());
        mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", FeatureBookmarksFragment.class, getClass().getClassLoader());
        briefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", FeatureBookmarksFragment.class, getClass().getClassLoader());
        mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", FeatureBookmarksFragment.class, getClass().getClassLoader());
        mSessionReminderController = (Binding<SessionReminderController>) linker.requestBinding("com.brivivel.android.app.widget.controller.SessionReminderController", FeatureBookmarksFragment.class, getClass().getClassLoader());
        // Unlike the other requests, this one passes two extra flags: false means BaseAppFragment
        // need not have injectable members of its own, and true marks the request as a library
        // request.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", FeatureBookmarksFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Every binding goes into the members set and none into the get set, since the fragment is
        // built with a plain constructor and all its dependencies arrive through fields.
        injectMembersBindings.add(mBriefcaseEventId);
        injectMembersBindings.add(mHoustonProvider);
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(mAppMetadataHelper);
        injectMembersBindings.add(briefcaseHelper);
        injectMembersBindings.add(mBookmarkController);
        injectMembersBindings.add(mSessionReminderController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FeatureBookmarksFragment get()
    {
        FeatureBookmarksFragment result = new FeatureBookmarksFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FeatureBookmarksFragment object)
    {
        object.mBriefcaseEventId = mBriefcaseEventId.get();
        object.mHoustonProvider = mHoustonProvider.get();
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        object.mAppMetadataHelper = mAppMetadataHelper.get();
        object.briefcaseHelper = briefcaseHelper.get();
        object.mBookmarkController = mBookmarkController.get();
        object.mSessionReminderController = mSessionReminderController.get();
        // Fills the fields declared on BaseAppFragment, which this adapter does not set itself; it
        // runs after the subclass fields above are assigned.
        supertype.injectMembers(object);
    }

}
