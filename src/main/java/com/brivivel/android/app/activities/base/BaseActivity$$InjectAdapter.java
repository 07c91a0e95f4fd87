/*
 * Dagger binding that fills BaseActivity's four injected fields and can also build a new
 * BaseActivity. The linker calls attach first, which looks up one binding per field, either by
 * class name or by qualifier annotation plus String type. getDependencies then reports those
 * bindings so the graph can be validated, and injectMembers or get reads them. Until attach has
 * run every field binding is null, so injectMembers would throw.
 */
package com.brivivel.android.app.activities.base;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity>, Provider<BaseActivity> {
  private Binding<com.brivivel.android.app.keen.KeenHelper> mKeenHelper;
  private Binding<com.brivivel.android.app.utils.AppMetadataHelper> mAppMetadataHelper;
  private Binding<String> appId;
  private Binding<String> eventId;

  public BaseActivity$$InjectAdapter() {
    // The first key lets the graph provide BaseActivity itself; the second is the
    // members-injection key that subclass adapters request as their supertype.
    super("com.brivivel.android.app.activities.base.BaseActivity", "members/com.brivivel.android.app.activities.base.BaseActivity", false, com.brivivel.android.app.activities.base.BaseActivity.class);
  }
  @Override
  public void attach(Linker linker) {
    mKeenHelper = (Binding<com.brivivel.android.app.keen.KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", com.brivivel.android.app.activities.base.BaseActivity.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<com.brivivel.android.app.utils.AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", com.brivivel.android.app.activities.base.BaseActivity.class, getClass().getClassLoader());
    // Qualified keys take the form "@Annotation()/type", which is how appId and eventId resolve to
    // two different String bindings.
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", com.brivivel.android.app.activities.base.BaseActivity.class, getClass().getClassLoader());
    eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", com.brivivel.android.app.activities.base.BaseActivity.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mKeenHelper);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(appId);
    injectMembersBindings.add(eventId);
  }
  @Override
  public com.brivivel.android.app.activities.base.BaseActivity get() {
    com.brivivel.android.app.activities.base.BaseActivity result = new com.brivivel.android.app.activities.base.BaseActivity();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(com.brivivel.android.app.activities.base.BaseActivity object) {
    object.mKeenHelper = mKeenHelper.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    object.appId = appId.get();
    object.eventId = eventId.get();
  }

}
