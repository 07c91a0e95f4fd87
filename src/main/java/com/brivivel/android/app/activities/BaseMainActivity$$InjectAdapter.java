/*
 * Injects BaseMainActivity's fields. attach must run first, since it looks up both bindings by key
 * through the Linker and they stay null until then. getDependencies reports both bindings.
 * injectMembers then sets the AppMetadataHelper field and passes the same object on to the
 * BaseMainWtfActivity binding.
 */
package com.brivivel.android.app.activities;

import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseMainActivity$$InjectAdapter extends Binding<BaseMainActivity> implements MembersInjector<BaseMainActivity> {
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  private Binding<BaseMainWtfActivity> supertype;

  public BaseMainActivity$$InjectAdapter() {
    // The "members/" key, null provide key and false singleton flag make this a members-only
    // binding.
    super(null, "members/com.brivivel.android.app.activities.BaseMainActivity", false, BaseMainActivity.class);
  }

  @Override public void attach(Linker linker) {
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", BaseMainActivity.class, getClass().getClassLoader());
    // The trailing flags ask for a members-only binding of the superclass.
    supertype = (Binding<BaseMainWtfActivity>) linker.requestBinding("members/com.brivivel.android.app.activities.BaseMainWtfActivity", BaseMainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(BaseMainActivity object) {
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    // Superclass fields are filled after this class's own field, on the same instance.
    supertype.injectMembers(object);
  }
}
