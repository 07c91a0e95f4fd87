package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates {@link SearchFragment} instances and injects
 * their {@code @Inject} fields.
 */
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment> implements Provider<SearchFragment>, MembersInjector<SearchFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BookmarkController> mBookmarkController;
  private Binding<SessionReminderController> mSessionReminderController;
  private Binding<SearchableFragment> supertype;

  public SearchFragment$$InjectAdapter() {
    // Not a singleton, so every get() builds a separate fragment instance.
    super("com.brivivel.android.app.fragments.slidingmenu.SearchFragment", "members/com.brivivel.android.app.fragments.slidingmenu.SearchFragment", false, SearchFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // These keys must match the fully qualified class names exactly, or linking fails.
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", SearchFragment.class, getClass().getClassLoader());
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", SearchFragment.class, getClass().getClassLoader());
    mSessionReminderController = (Binding<SessionReminderController>) linker.requestBinding("com.brivivel.android.app.widget.controller.SessionReminderController", SearchFragment.class, getClass().getClassLoader());
    // The members/ key fills only SearchableFragment's injected fields on an existing object. It
    // never creates a parent instance.
    supertype = (Binding<SearchableFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFragment", SearchFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of injected methods at run
   * time into the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are field (member) bindings, so getBindings stays empty.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(mSessionReminderController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of our type.
   */
  @Override
  public SearchFragment get() {
    SearchFragment result = new SearchFragment();
    // The fragment is built with its no-argument constructor, then its fields are filled.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} fields and methods in the given instance,
   * populating them with their requested values.
   */
  @Override
  public void injectMembers(SearchFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mBookmarkController = mBookmarkController.get();
    object.mSessionReminderController = mSessionReminderController.get();
    // This class's three fields are set before SearchableFragment's own injected fields.
    supertype.injectMembers(object);
  }

}
