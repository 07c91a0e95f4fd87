/*
 * Supplies AddTagFragment instances to a Dagger 1 object graph and fills their injected fields.
 * attach() asks the Linker for one binding per injected field and one for the BaseAppFragment
 * members. getDependencies() reports all of them as members-injection dependencies. get()
 * constructs a fragment and passes it to injectMembers(), which copies each binding's current
 * value into the matching field. attach() must run first, because every binding field is null
 * until it has.
 */
package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AddTagFragment$$InjectAdapter extends Binding<AddTagFragment> implements MembersInjector<AddTagFragment>, Provider<AddTagFragment> {
  private Binding<String> mBriefcaseEventId;
  private Binding<BookmarkController> mBookmarkController;
  private Binding<SessionReminderController> mSessionReminderController;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BaseAppFragment> supertype;

  public AddTagFragment$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, false for a non-singleton
    // binding, and the class whose fields are filled.
    super("com.brivivel.android.app.fragments.note.AddTagFragment", "members/com.brivivel.android.app.fragments.note.AddTagFragment", false, AddTagFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the BriefcaseEventId qualifier, so only a String bound under that qualifier
    // satisfies it, not a plain String.
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", AddTagFragment.class, getClass().getClassLoader());
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", AddTagFragment.class, getClass().getClassLoader());
    mSessionReminderController = (Binding<SessionReminderController>) linker.requestBinding("com.brivivel.android.app.widget.controller.SessionReminderController", AddTagFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AddTagFragment.class, getClass().getClassLoader());
    // This uses a "members/" key, so only the fields declared on BaseAppFragment are resolved
    // through it and no BaseAppFragment is constructed.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", AddTagFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(mSessionReminderController);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AddTagFragment get() {
    AddTagFragment result = new AddTagFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddTagFragment object) {
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    object.mBookmarkController = mBookmarkController.get();
    object.mSessionReminderController = mSessionReminderController.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    // The superclass injection runs after this class's own four fields, so every level of the
    // fragment is populated before injectMembers returns.
    supertype.injectMembers(object);
  }

}
