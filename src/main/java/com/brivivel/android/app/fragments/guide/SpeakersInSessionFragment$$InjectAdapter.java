/*
 * Supplies SpeakersInSessionFragment instances to Dagger and injects their fields. attach looks up
 * the bookmark controller binding and the BaseAppFragment members binding, and getDependencies
 * declares both for member injection. injectMembers sets the controller and then delegates to the
 * superclass binding. get creates a new fragment and injects it the same way. Call attach first,
 * because until then both binding fields are null and get or injectMembers would fail.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SpeakersInSessionFragment$$InjectAdapter extends Binding<SpeakersInSessionFragment> implements MembersInjector<SpeakersInSessionFragment>, Provider<SpeakersInSessionFragment> {
  private Binding<BookmarkController> mBookmarkController;
  private Binding<BaseAppFragment> supertype;

  public SpeakersInSessionFragment$$InjectAdapter() {
    // The provide key and the "members/" key both name this fragment; false means a new instance
    // is built on each get.
    super("com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment", "members/com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment", false, SpeakersInSessionFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", SpeakersInSessionFragment.class, getClass().getClassLoader());
    // This is the superclass's members key, so BaseAppFragment's own injected fields are filled
    // through this binding.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", SpeakersInSessionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SpeakersInSessionFragment get() {
    SpeakersInSessionFragment result = new SpeakersInSessionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SpeakersInSessionFragment object) {
    // The controller is resolved on each injection, from whatever the linked binding provides.
    object.mBookmarkController = mBookmarkController.get();
    supertype.injectMembers(object);
  }
}
