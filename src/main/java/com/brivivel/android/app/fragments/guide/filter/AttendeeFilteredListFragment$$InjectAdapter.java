/*
 * Dagger 1 binding that creates AttendeeFilteredListFragment instances and fills their injected
 * fields. attach resolves three bindings by key through the Linker, and getDependencies reports
 * all three as members-injection dependencies. get builds a fragment with its no-argument
 * constructor and then runs injectMembers. injectMembers sets the fragment's own two fields and
 * then hands the object to the base class's members binding. attach must run before get or
 * injectMembers, because the binding fields stay null until it does.
 */
package com.brivivel.android.app.fragments.guide.filter;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AttendeeFilteredListFragment$$InjectAdapter extends Binding<AttendeeFilteredListFragment> implements MembersInjector<AttendeeFilteredListFragment>, Provider<AttendeeFilteredListFragment> {
    private Binding<ReactiveDataFacade> mReactiveDataFacade;
    private Binding<BookmarkController> mBookmarkController;
    private Binding<BaseFilteredListFragment> supertype;

    public AttendeeFilteredListFragment$$InjectAdapter() {
        // The first key is used to provide the fragment and the "members/" key to inject its
        // fields; false marks the binding as not a singleton.
        super("com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment", "members/com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment", false, AttendeeFilteredListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AttendeeFilteredListFragment.class, getClass().getClassLoader());
        mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", AttendeeFilteredListFragment.class, getClass().getClassLoader());
        // The "members/" prefix asks for the base class's field injector rather than a provider of
        // BaseFilteredListFragment.
        supertype = (Binding<BaseFilteredListFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment", AttendeeFilteredListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mReactiveDataFacade);
        injectMembersBindings.add(mBookmarkController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AttendeeFilteredListFragment get() {
        AttendeeFilteredListFragment result = new AttendeeFilteredListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AttendeeFilteredListFragment object) {
        // Subclass fields are set first, then the base class's fields through supertype, so each
        // injection point is filled exactly once.
        object.mReactiveDataFacade = mReactiveDataFacade.get();
        object.mBookmarkController = mBookmarkController.get();
        supertype.injectMembers(object);
    }
}
