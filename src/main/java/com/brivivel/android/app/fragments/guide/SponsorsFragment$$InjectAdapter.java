package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link javax.inject.Inject}-annotated fields injector for {@link com.brivivel.android.app.fragments.guide.SponsorsFragment}.
 *
 */
public final class SponsorsFragment$$InjectAdapter extends Binding<SponsorsFragment> implements MembersInjector<SponsorsFragment>, Provider<SponsorsFragment> {
  private Binding<BookmarkController> mBookmarkController;
  private Binding<SearchableFeatureFragment> supertype;

  public SponsorsFragment$$InjectAdapter() {
    // Provide key and members key are the class name. The false flag means get() builds a new
    // fragment each call.
    super("com.brivivel.android.app.fragments.guide.SponsorsFragment", "members/com.brivivel.android.app.fragments.guide.SponsorsFragment", false, SponsorsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are matched by exact class-name string, so renaming or moving BookmarkController means
    // updating this literal.
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", SponsorsFragment.class, getClass().getClassLoader());
    // Superclass fields come from its members-only binding, requested here.
    supertype = (Binding<SearchableFeatureFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFeatureFragment", SponsorsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@link javax.inject.Inject}-annotated fields in the given instance,
   * recursively.
   */
  @Override
  public void injectMembers(SponsorsFragment object) {
    // Own field first, then superclass fields.
    object.mBookmarkController = mBookmarkController.get();
    supertype.injectMembers(object);
  }

  /**
   * Returns a newly constructed instance with its fields injected.
   */
  @Override
  public SponsorsFragment get() {
    // Fields are set only after the no-arg constructor, so the constructor cannot use them.
    SponsorsFragment result = new SponsorsFragment();
    injectMembers(result);
    return result;
  }

}
