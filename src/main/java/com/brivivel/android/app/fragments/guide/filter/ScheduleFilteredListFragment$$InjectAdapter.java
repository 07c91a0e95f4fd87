package com.brivivel.android.app.fragments.guide.filter;

import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation which injects the {@code @Inject} annotated
 * members to {@link ScheduleFilteredListFragment}.
 * This binding also {@linkplain #attach(Linker) links} the members' bindings
 * and injects them automatically.
 */
public final class ScheduleFilteredListFragment$$InjectAdapter
    extends Binding<ScheduleFilteredListFragment>
    implements MembersInjector<ScheduleFilteredListFragment>, Provider<ScheduleFilteredListFragment> {

  private Binding<SessionReminderController> mSessionReminderController;
  private Binding<BaseFilteredListFragment> supertype;

  public ScheduleFilteredListFragment$$InjectAdapter() {
    // The third argument marks the binding as non-singleton, so each get() builds a new fragment.
    super("com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment", "members/com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragment", false, ScheduleFilteredListFragment.class);
  }

  /**
   * Links the members' bindings.
   *
   * @param linker Used to request the member bindings.
   */
  @Override public void attach(Linker linker) {
    // The key must match the one SessionReminderController is provided under, or linking fails.
    mSessionReminderController = (Binding<SessionReminderController>) linker.requestBinding("com.brivivel.android.app.widget.controller.SessionReminderController", ScheduleFilteredListFragment.class, getClass().getClassLoader());
    // Links the base class's member injection so that fields declared in BaseFilteredListFragment
    // are filled too.
    supertype = (Binding<BaseFilteredListFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment", ScheduleFilteredListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the binding for each member to the injectMembersBindings set.
   *
   * @param getBindings the getBindings set.
   * @param injectMembersBindings the injectMembersBindings set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as members-injection dependencies so the linker resolves them before any
    // injection.
    injectMembersBindings.add(mSessionReminderController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a ScheduleFilteredListFragment injected with the
   * dependencies of its {@code @Inject} annotated members.
   *
   * @return the object.
   */
  @Override public ScheduleFilteredListFragment get() {
    // Uses the no-arg constructor, so the fragment has no arguments. Those come only from
    // ScheduleFilteredListFragmentBuilder.
    ScheduleFilteredListFragment result = new ScheduleFilteredListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@code @Inject} annotated fields and methods in {@code getObject}.
   *
   * @param getObject The ScheduleFilteredListFragment instance to be injected.
   */
  @Override public void injectMembers(ScheduleFilteredListFragment getObject) {
    getObject.mSessionReminderController = mSessionReminderController.get();
    // The subclass field is set first, then the base-class members.
    supertype.injectMembers(getObject);
  }

}
