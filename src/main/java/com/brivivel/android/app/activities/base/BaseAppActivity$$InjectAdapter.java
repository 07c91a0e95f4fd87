/*
 * Dagger members injector for BaseAppActivity. attach looks up six field bindings plus
 * BaseActivity's members binding as a supertype, and getDependencies reports all seven.
 * injectMembers sets this class's fields and then hands the object to the supertype binding for
 * BaseActivity's fields. The provide key is null and no Provider is implemented, so the graph can
 * inject an existing instance but never construct one. attach must run before injectMembers, which
 * reads every binding.
 */
package com.brivivel.android.app.activities.base;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseAppActivity$$InjectAdapter extends Binding<BaseAppActivity> implements MembersInjector<BaseAppActivity> {
  private Binding<com.brivivel.android.app.persistance.BriefcaseHelper> mBriefcaseHelper;
  private Binding<com.brivivel.android.app.providers.HoustonProvider> mHoustonProvider;
  private Binding<String> mBriefcaseEventId;
  private Binding<android.content.SharedPreferences> mAppSharedPreferences;
  private Binding<android.content.SharedPreferences> mEventSharedPreferences;
  private Binding<com.brivivel.android.app.utils.AppMetadataHelper> mAppMetadataHelper;
  /**
   * Uses the members/ key, so it reaches BaseActivity's members injector rather than a provider of
   * new BaseActivity objects.
   */
  private Binding<BaseActivity> supertype;

  public BaseAppActivity$$InjectAdapter() {
    super(null, "members/com.brivivel.android.app.activities.base.BaseAppActivity", false, com.brivivel.android.app.activities.base.BaseAppActivity.class);
  }
  @Override
  public void attach(Linker linker) {
    mBriefcaseHelper = (Binding<com.brivivel.android.app.persistance.BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", com.brivivel.android.app.activities.base.BaseAppActivity.class, getClass().getClassLoader());
    mHoustonProvider = (Binding<com.brivivel.android.app.providers.HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", com.brivivel.android.app.activities.base.BaseAppActivity.class, getClass().getClassLoader());
    mBriefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", com.brivivel.android.app.activities.base.BaseAppActivity.class, getClass().getClassLoader());
    // Both SharedPreferences fields have the same type. The ForApplication qualifier keeps this
    // instance apart from the unqualified one requested next for mEventSharedPreferences.
    mAppSharedPreferences = (Binding<android.content.SharedPreferences>) linker.requestBinding("@com.brivivel.android.app.annotations.ForApplication()/android.content.SharedPreferences", com.brivivel.android.app.activities.base.BaseAppActivity.class, getClass().getClassLoader());
    mEventSharedPreferences = (Binding<android.content.SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", com.brivivel.android.app.activities.base.BaseAppActivity.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<com.brivivel.android.app.utils.AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", com.brivivel.android.app.activities.base.BaseAppActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.brivivel.android.app.activities.base.BaseActivity", com.brivivel.android.app.activities.base.BaseAppActivity.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBriefcaseHelper);
    injectMembersBindings.add(mHoustonProvider);
    injectMembersBindings.add(mBriefcaseEventId);
    injectMembersBindings.add(mAppSharedPreferences);
    injectMembersBindings.add(mEventSharedPreferences);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(supertype);
  }
  @Override
  public void injectMembers(BaseAppActivity object) {
    object.mBriefcaseHelper = mBriefcaseHelper.get();
    object.mHoustonProvider = mHoustonProvider.get();
    object.mBriefcaseEventId = mBriefcaseEventId.get();
    object.mAppSharedPreferences = mAppSharedPreferences.get();
    object.mEventSharedPreferences = mEventSharedPreferences.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    // Superclass fields are filled after this class's own. BaseActivity declares its own
    // mAppMetadataHelper, hidden by the one set above, and that field is filled only by this call.
    supertype.injectMembers(object);
  }

}
