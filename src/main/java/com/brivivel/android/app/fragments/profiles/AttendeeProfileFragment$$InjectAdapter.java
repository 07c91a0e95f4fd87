/*
 * Supplies AttendeeProfileFragment to the Dagger 1 object graph. attach asks the Linker for one
 * binding per injected field, plus the members binding of BaseAppFragment. getDependencies reports
 * those same bindings, and injectMembers copies each binding's current value into the fragment's
 * fields and then hands the object to the supertype binding. attach has to run before get or
 * injectMembers, because the binding fields stay null until it does. get builds a new fragment
 * with the no-argument constructor and injects it, while injectMembers fills an instance created
 * elsewhere.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.ItemStreamerProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of AttendeeProfileFragment.
 */
public final class AttendeeProfileFragment$$InjectAdapter extends Binding<AttendeeProfileFragment> implements MembersInjector<AttendeeProfileFragment>, Provider<AttendeeProfileFragment> {
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<ObjectMapper> mMapper;
  private Binding<ItemStreamerProvider> mItemStreamerProvider;
  private Binding<KeenHelper> mKeenHelper;
  private Binding<FlowUtils> mFlowUtils;
  /**
   * Keyed by the IsSingle qualifier, so this resolves to the qualified Boolean binding rather than
   * to any plain Boolean.
   */
  private Binding<Boolean> isSingle;
  private Binding<GuideActionFabController> mGuideActionFabController;
  /**
   * Holds the members binding of BaseAppFragment, so injected fields declared in the superclass
   * are filled as well.
   */
  private Binding<BaseAppFragment> supertype;

  public AttendeeProfileFragment$$InjectAdapter() {
    // The first key is used when the fragment is provided and the "members/" key when only its
    // fields are injected; false marks the binding as not a singleton, so each get call builds a
    // new fragment.
    super("com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment", "members/com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment", false, AttendeeProfileFragment.class);
  }

  /**
   * Links the bindings this fragment depends on.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", AttendeeProfileFragment.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", AttendeeProfileFragment.class, getClass().getClassLoader());
    mMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", AttendeeProfileFragment.class, getClass().getClassLoader());
    mItemStreamerProvider = (Binding<ItemStreamerProvider>) linker.requestBinding("com.brivivel.android.app.providers.ItemStreamerProvider", AttendeeProfileFragment.class, getClass().getClassLoader());
    mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", AttendeeProfileFragment.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", AttendeeProfileFragment.class, getClass().getClassLoader());
    isSingle = (Binding<Boolean>) linker.requestBinding("@com.brivivel.android.app.annotations.IsSingle()/java.lang.Boolean", AttendeeProfileFragment.class, getClass().getClassLoader());
    mGuideActionFabController = (Binding<GuideActionFabController>) linker.requestBinding("com.brivivel.android.app.widget.controller.GuideActionFabController", AttendeeProfileFragment.class, getClass().getClassLoader());
    // Uses the "members/" key, so this asks for field injection into BaseAppFragment rather than a
    // way to construct it; the two trailing flags are mustHaveInjections false and library true.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", AttendeeProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed for member injection to the provided set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All nine bindings go into injectMembersBindings and none into getBindings, because the
    // fragment is built with a plain constructor that takes no injected arguments.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mMapper);
    injectMembersBindings.add(mItemStreamerProvider);
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(isSingle);
    injectMembersBindings.add(mGuideActionFabController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AttendeeProfileFragment get() {
    AttendeeProfileFragment result = new AttendeeProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AttendeeProfileFragment object) {
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mMapper = mMapper.get();
    object.mItemStreamerProvider = mItemStreamerProvider.get();
    object.mKeenHelper = mKeenHelper.get();
    object.mFlowUtils = mFlowUtils.get();
    object.isSingle = isSingle.get();
    object.mGuideActionFabController = mGuideActionFabController.get();
    // Runs after the subclass fields are set, so both this class's fields and the inherited
    // injected fields are filled on return.
    supertype.injectMembers(object);
  }

}
