/*
 * Supplies LikesListFragment to the Dagger 1 object graph. The linker calls attach first to
 * resolve one binding per injected field plus the members binding of BaseAppFragment.
 * getDependencies then reports all of them as member-injection needs. get and injectMembers only
 * work after attach has run, because until then every binding field is null.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LikesListFragment$$InjectAdapter extends Binding<LikesListFragment> implements MembersInjector<LikesListFragment>, Provider<LikesListFragment> {
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BookmarkController> mBookmarkController;
  private Binding<SocialProvider> mSocialProvider;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<BaseAppFragment> supertype;

  public LikesListFragment$$InjectAdapter() {
    // The first key serves provision and the "members/" key serves field injection, and false
    // marks the binding as not a singleton, so each get() builds a fresh fragment.
    super("com.brivivel.android.app.fragments.LikesListFragment", "members/com.brivivel.android.app.fragments.LikesListFragment", false, LikesListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", LikesListFragment.class, getClass().getClassLoader());
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", LikesListFragment.class, getClass().getClassLoader());
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", LikesListFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", LikesListFragment.class, getClass().getClassLoader());
    // The members key makes the base class's own injected fields resolve, and the extra flags let
    // this lookup pass even where BaseAppFragment declares no injections itself.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", LikesListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into injectMembersBindings and nothing into getBindings, because the
    // fragment is built with its no-argument constructor and receives all of its dependencies
    // through fields.
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LikesListFragment get() {
    // Construction and injection happen together here, so a fragment obtained from get() is
    // already fully populated.
    LikesListFragment result = new LikesListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LikesListFragment object) {
    // Each value comes from its binding's get(), so those bindings decide any scoping. The
    // subclass fields are set first, and then the supertype binding fills the fields inherited
    // from BaseAppFragment.
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mBookmarkController = mBookmarkController.get();
    object.mSocialProvider = mSocialProvider.get();
    object.mFlowUtils = mFlowUtils.get();
    supertype.injectMembers(object);
  }
}
