package com.brivivel.android.app.activities;

import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.utils.AppMetadataHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GuideActivity>} implementation which satisfies three duties:
 * <ul>
 *   <li>Set up instances of {@code GuideActivity} by satisfying its dependencies.
 *   <li>Inject the {@code GuideActivity}'s fields with dependencies.
 *   <li>Provide access to the dependencies of {@code GuideActivity}, for
 *       use by dependents.
 * </ul>
 *
 */
public final class GuideActivity$$InjectAdapter extends Binding<GuideActivity>
    implements Provider<GuideActivity>, MembersInjector<GuideActivity> {
  private Binding<String> appId;
  private Binding<AppMetadataHelper> appMetadataHelper;
  private Binding<ReminderHelper> mReminderHelper;
  private Binding<BaseMainActivity> supertype;

  public GuideActivity$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get() builds a new
    // GuideActivity.
    super("com.brivivel.android.app.activities.GuideActivity", "members/com.brivivel.android.app.activities.GuideActivity", false, GuideActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the @AppId qualifier, so it must match the key of the qualified String
    // provider or linking fails.
    appId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.AppId()/java.lang.String", GuideActivity.class, getClass().getClassLoader());
    appMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", GuideActivity.class, getClass().getClassLoader());
    mReminderHelper = (Binding<ReminderHelper>) linker.requestBinding("com.brivivel.android.app.providers.ReminderHelper", GuideActivity.class, getClass().getClassLoader());
    // Requests the base class's members binding so that BaseMainActivity's own fields are also
    // injected.
    supertype = (Binding<BaseMainActivity>) linker.requestBinding("members/com.brivivel.android.app.activities.BaseMainActivity", GuideActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve bindings for a type's dependencies for
   * gathering into the {@code Linker}'s collection of bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes into the members set because GuideActivity has no constructor dependencies,
    // and getBindings stays empty.
    injectMembersBindings.add(appId);
    injectMembersBindings.add(appMetadataHelper);
    injectMembersBindings.add(mReminderHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances of {@code GuideActivity} as
   * needed to satisfy binding requests.
   */
  @Override
  public GuideActivity get() {
    GuideActivity result = new GuideActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into supplied instances of
   * {@code GuideActivity}.
   */
  @Override
  public void injectMembers(GuideActivity object) {
    object.appId = appId.get();
    object.appMetadataHelper = appMetadataHelper.get();
    object.mReminderHelper = mReminderHelper.get();
    // This class's fields are assigned first, then the superclass injects its own fields into the
    // same object.
    supertype.injectMembers(object);
  }
}
