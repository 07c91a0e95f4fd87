/*
 * Lets Dagger build an AttendeeFragment and fill its injected fields. attach resolves one binding
 * for each of the three fields, plus the members binding of BaseAppFragment. getDependencies
 * reports all four as member-injection dependencies. get and injectMembers then read each binding
 * and pass the object on to the superclass binding. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AttendeeFragment$$InjectAdapter extends Binding<AttendeeFragment> implements Provider<AttendeeFragment>, MembersInjector<AttendeeFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BookmarkController> mBookmarkController;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<BaseAppFragment> supertype;

  public AttendeeFragment$$InjectAdapter() {
    // The first key is used for provision and the second for members injection. The false flag
    // marks the binding as not a singleton, so every get call builds a new fragment.
    super("com.brivivel.android.app.fragments.AttendeeFragment", "members/com.brivivel.android.app.fragments.AttendeeFragment", false, AttendeeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AttendeeFragment.class, getClass().getClassLoader());
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", AttendeeFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", AttendeeFragment.class, getClass().getClassLoader());
    // The members/ key asks for the binding that injects BaseAppFragment's own fields, not one
    // that constructs a BaseAppFragment.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", AttendeeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into getBindings, because construction is a plain
    // no-argument new that needs nothing injected.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AttendeeFragment get() {
    AttendeeFragment result = new AttendeeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AttendeeFragment object) {
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mBookmarkController = mBookmarkController.get();
    object.mFlowUtils = mFlowUtils.get();
    // Superclass fields are injected last, after this class's three fields have been set.
    supertype.injectMembers(object);
  }

}
