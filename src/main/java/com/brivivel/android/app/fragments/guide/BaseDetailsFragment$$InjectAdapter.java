/*
 * Fills the injected fields of a BaseDetailsFragment for Dagger. attach resolves one binding per
 * field, plus a members binding for BaseAppFragment. getDependencies reports those bindings, and
 * injectMembers copies each binding's value into the fragment. attach must run before
 * injectMembers, because the binding fields stay null until the linker has filled them.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Acts both as the members-injection binding for the fragment and as its MembersInjector. It has
 * no provide key, so it fills the fields of an existing fragment and never constructs one.
 */
public final class BaseDetailsFragment$$InjectAdapter extends Binding<BaseDetailsFragment> implements MembersInjector<BaseDetailsFragment> {
  private Binding<RatingPanelController> mRatingPanelController;
  private Binding<SessionReminderController> mSessionReminderController;
  private Binding<BookmarkController> mBookmarkController;
  private Binding<GuideActionFabController> mGuideActionFabController;
  private Binding<HoustonProvider> mHoustonProvider;
  private Binding<BaseAppFragment> supertype;

  public BaseDetailsFragment$$InjectAdapter() {
    // The members/ prefix marks this as a field-injection key, false makes the binding
    // non-singleton, and the class is recorded as the one that requires it.
    super(null, "members/com.brivivel.android.app.fragments.guide.BaseDetailsFragment", false, BaseDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mRatingPanelController = (Binding<RatingPanelController>) linker.requestBinding("com.brivivel.android.app.widget.controller.RatingPanelController", BaseDetailsFragment.class, getClass().getClassLoader());
    mSessionReminderController = (Binding<SessionReminderController>) linker.requestBinding("com.brivivel.android.app.widget.controller.SessionReminderController", BaseDetailsFragment.class, getClass().getClassLoader());
    mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", BaseDetailsFragment.class, getClass().getClassLoader());
    mGuideActionFabController = (Binding<GuideActionFabController>) linker.requestBinding("com.brivivel.android.app.widget.controller.GuideActionFabController", BaseDetailsFragment.class, getClass().getClassLoader());
    mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", BaseDetailsFragment.class, getClass().getClassLoader());
    // The extra false lets the BaseAppFragment members binding resolve even when that class
    // declares no injected fields of its own.
    supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", BaseDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members set and none into the provision set, since the fragment
    // is filled field by field rather than built through a constructor.
    injectMembersBindings.add(mRatingPanelController);
    injectMembersBindings.add(mSessionReminderController);
    injectMembersBindings.add(mBookmarkController);
    injectMembersBindings.add(mGuideActionFabController);
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseDetailsFragment object) {
    // The subclass fields are set first and the base class's fields last, through the supertype
    // binding.
    object.mRatingPanelController = mRatingPanelController.get();
    object.mSessionReminderController = mSessionReminderController.get();
    object.mBookmarkController = mBookmarkController.get();
    object.mGuideActionFabController = mGuideActionFabController.get();
    object.mHoustonProvider = mHoustonProvider.get();
    supertype.injectMembers(object);
  }

}
