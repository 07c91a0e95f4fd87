/*
 * Supplies MapListFragment instances and injects their fields. attach resolves the
 * BookmarkController binding and the members binding of BaseAppFragment from the linker, and
 * getDependencies reports both. get builds a fragment with the no-argument constructor and then
 * runs injectMembers on it, which fills the controller and delegates to the superclass binding.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * DI binding adapter.
 */
public final class MapListFragment$$InjectAdapter extends Binding<MapListFragment> implements MembersInjector<MapListFragment>, Provider<MapListFragment> {
  private Binding<BookmarkController> mBookmarkController;
  private Binding<BaseAppFragment> supertype;

  public MapListFragment$$InjectAdapter() {
    // The fragment is registered under its class name as the provider key and under the members/
    // key for field injection.
    super("com.brivivel.android.app.fragments.guide.MapListFragment", "members/com.brivivel.android.app.fragments.guide.MapListFragment", false, MapListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get or injectMembers. Otherwise both binding fields are still null.
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", MapListFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", MapListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for field injection, because construction takes no arguments.
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MapListFragment get() {
    MapListFragment result = new MapListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MapListFragment object) {
    object.mBookmarkController = mBookmarkController.get();
    // Sets this class's own field first, then injects the fields BaseAppFragment declares.
    supertype.injectMembers(object);
  }

}
