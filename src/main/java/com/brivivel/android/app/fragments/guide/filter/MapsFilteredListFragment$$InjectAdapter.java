/*
 * Dagger 1 binding that creates and injects MapsFilteredListFragment. attach asks the Linker for
 * bindings of ReactiveDataFacade and BookmarkController, and for the members binding of
 * BaseFilteredListFragment. getDependencies reports all three as member-injection dependencies.
 * get builds a fragment with the no-arg constructor and passes it to injectMembers, which fills
 * the two fields and then lets the base-class binding inject its own fields. attach must run
 * before get or injectMembers, because the three binding fields stay null until then.
 */
package com.brivivel.android.app.fragments.guide.filter;

import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} for injectable fragment.
 * This will inject all scalar fields annotated with @Inject and will inject supertype automatically.
 */
public final class MapsFilteredListFragment$$InjectAdapter extends Binding<MapsFilteredListFragment> implements MembersInjector<MapsFilteredListFragment>, Provider<MapsFilteredListFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BookmarkController> mBookmarkController;
  private Binding<BaseFilteredListFragment> supertype;

  public MapsFilteredListFragment$$InjectAdapter() {
    // The first key provides instances and the second injects members; false marks instances as
    // not singletons, so each get returns a new fragment.
    super("com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment", "members/com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragment", false, MapsFilteredListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>)linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", MapsFilteredListFragment.class, getClass().getClassLoader());
    mBookmarkController = (Binding<BookmarkController>)linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", MapsFilteredListFragment.class, getClass().getClassLoader());
    // The members/ key yields a binding that injects BaseFilteredListFragment fields into an
    // existing object instead of providing new instances.
    supertype = (Binding<BaseFilteredListFragment>)linker.requestBinding("members/com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment", MapsFilteredListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MapsFilteredListFragment get() {
    MapsFilteredListFragment result = new MapsFilteredListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MapsFilteredListFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mBookmarkController = mBookmarkController.get();
    supertype.injectMembers(object);
  }
}
