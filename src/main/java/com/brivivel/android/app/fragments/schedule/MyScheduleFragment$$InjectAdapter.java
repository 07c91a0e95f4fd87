package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code MyScheduleFragment}.
 */
public final class MyScheduleFragment$$InjectAdapter extends Binding<MyScheduleFragment>
    implements MembersInjector<MyScheduleFragment>, Provider<MyScheduleFragment> {
  private Binding<SessionReminderController> mSessionReminderController;
  private Binding<BaseAppFragment> supertype;

  public MyScheduleFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members key. False marks the binding as
    // not singleton.
    super("com.brivivel.android.app.fragments.schedule.MyScheduleFragment", "members/com.brivivel.android.app.fragments.schedule.MyScheduleFragment", false, MyScheduleFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSessionReminderController = (Binding<SessionReminderController>) linker.requestBinding("com.brivivel.android.app.widget.controller.SessionReminderController", MyScheduleFragment.class, getClass().getClassLoader());
    // The members/ key binds the superclass's field injection. The two flags mean injections are
    // not required and the binding counts as a library one.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", MyScheduleFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve dependencies for this provider.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSessionReminderController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of the Provider's type.
   */
  @Override
  public MyScheduleFragment get() {
    MyScheduleFragment result = new MyScheduleFragment();
    // There is no constructor injection: a bare instance is created, then its fields are filled.
    injectMembers(result);
    return result;
  }

  /**
   * Sets Dagger into each of the injectable fields of the provided instance.
   */
  @Override
  public void injectMembers(MyScheduleFragment object) {
    object.mSessionReminderController = mSessionReminderController.get();
    // This class's own field is set first, then the superclass's fields.
    supertype.injectMembers(object);
  }

}
