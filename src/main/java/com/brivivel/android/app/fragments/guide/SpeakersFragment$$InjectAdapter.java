/*
 * Supplies SpeakersFragment instances to Dagger's object graph and fills their injected fields.
 * attach resolves two bindings through the Linker, and getDependencies reports both as
 * member-injection dependencies. injectMembers sets the bookmark controller and then hands the
 * object to the SearchableFeatureFragment members binding, so inherited fields are filled as well.
 * get builds a new fragment and runs the same injection. attach has to run before get or
 * injectMembers, because both binding fields start out null.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SpeakersFragment$$InjectAdapter extends Binding<SpeakersFragment> implements MembersInjector<SpeakersFragment>, Provider<SpeakersFragment> {
  private Binding<BookmarkController> mBookmarkController;
  private Binding<SearchableFeatureFragment> supertype;

  public SpeakersFragment$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; false marks
    // the binding as not a singleton.
    super("com.brivivel.android.app.fragments.guide.SpeakersFragment", "members/com.brivivel.android.app.fragments.guide.SpeakersFragment", false, SpeakersFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", SpeakersFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for the superclass's field injector, not a provider of the
    // superclass.
    supertype = (Binding<SearchableFeatureFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFeatureFragment", SpeakersFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SpeakersFragment get() {
    SpeakersFragment result = new SpeakersFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SpeakersFragment object) {
    object.mBookmarkController = mBookmarkController.get();
    // The own field is set before the superclass members are injected.
    supertype.injectMembers(object);
  }
}
