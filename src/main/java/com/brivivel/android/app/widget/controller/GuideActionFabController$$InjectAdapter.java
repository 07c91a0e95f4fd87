package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.persistance.BriefcaseHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link GuideActionFabController}.
 */
public final class GuideActionFabController$$InjectAdapter extends Binding<GuideActionFabController> implements Provider<GuideActionFabController> {
  private Binding<BriefcaseHelper> briefcaseHelper;
  private Binding<String> briefcaseEventId;

  public GuideActionFabController$$InjectAdapter() {
    super("com.brivivel.android.app.widget.controller.GuideActionFabController", "members/com.brivivel.android.app.widget.controller.GuideActionFabController", false, GuideActionFabController.class);
  }

  @Override
  public void attach(Linker linker) {
    briefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", GuideActionFabController.class, getClass().getClassLoader());
    briefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", GuideActionFabController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(briefcaseHelper);
    getBindings.add(briefcaseEventId);
  }

  @Override
  public GuideActionFabController get() {
    return new GuideActionFabController(briefcaseHelper.get(), briefcaseEventId.get());
  }
}
