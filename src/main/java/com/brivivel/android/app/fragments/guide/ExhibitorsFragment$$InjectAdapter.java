package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that creates {@link ExhibitorsFragment} instances and injects their members.
 */
public final class ExhibitorsFragment$$InjectAdapter extends Binding<ExhibitorsFragment> implements MembersInjector<ExhibitorsFragment>, Provider<ExhibitorsFragment> {
  /**
   * Both bindings stay null until the linker calls attach.
   */
  private Binding<BookmarkController> mBookmarkController;
  private Binding<SearchableFeatureFragment> supertype;

  public ExhibitorsFragment$$InjectAdapter() {
    // Keys are the class name and the "members/" form of it. false marks the binding as not a
    // singleton, so every get() builds a new fragment.
    super("com.brivivel.android.app.fragments.guide.ExhibitorsFragment", "members/com.brivivel.android.app.fragments.guide.ExhibitorsFragment", false, ExhibitorsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", ExhibitorsFragment.class, getClass().getClassLoader());
    // Members binding of the superclass. It is requested without requiring injectable members, so
    // it links even if SearchableFeatureFragment has no @Inject fields.
    supertype = (Binding<SearchableFeatureFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.SearchableFeatureFragment", ExhibitorsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies according to the current
   * dependency graph configuration.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public ExhibitorsFragment get() {
    // A plain constructor call; the fields are filled only by injectMembers.
    ExhibitorsFragment result = new ExhibitorsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(ExhibitorsFragment object) {
    // This class's own field is set first, then the superclass members are injected through
    // supertype.
    object.mBookmarkController = mBookmarkController.get();
    supertype.injectMembers(object);
  }

}
