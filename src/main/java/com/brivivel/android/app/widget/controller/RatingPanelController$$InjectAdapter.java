/*
 * Wires RatingPanelController into a Dagger object graph. attach looks up six bindings by key from
 * the Linker, and getDependencies reports them as members-injection dependencies so the graph
 * resolves them before this binding is used. get builds a controller with its no-argument
 * constructor and fills its fields through injectMembers. attach must run before get or
 * injectMembers, because the binding fields stay null until then. The String field is looked up
 * under its EventId qualifier key, and the controller later branches on whether that value is
 * null.
 */
package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Used by Dagger to inject the fields into the {@code RatingPanelController}.
 */
public final class RatingPanelController$$InjectAdapter extends Binding<RatingPanelController> implements MembersInjector<RatingPanelController>, Provider<RatingPanelController> {
  /**
   * Each field holds the binding for one injected field of the controller and stays null until
   * attach assigns it.
   */
  private Binding<SocialProvider> mSocialProvider;
  private Binding<ReactiveDataFacade> mReactiveDataFacade;
  private Binding<BriefcaseHelper> mBriefcaseHelper;
  private Binding<AppMetadataHelper> mAppMetadataHelper;
  private Binding<FlowUtils> mFlowUtils;
  private Binding<String> eventId;

  public RatingPanelController$$InjectAdapter() {
    // The first key is used when the controller itself is provided, and the second when only its
    // members are injected; false marks it as not a singleton, so every get call builds a new
    // controller.
    super("com.brivivel.android.app.widget.controller.RatingPanelController", "members/com.brivivel.android.app.widget.controller.RatingPanelController", false, RatingPanelController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", RatingPanelController.class, getClass().getClassLoader());
    mReactiveDataFacade = (Binding<ReactiveDataFacade>) linker.requestBinding("com.brivivel.android.app.providers.ReactiveDataFacade", RatingPanelController.class, getClass().getClassLoader());
    mBriefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", RatingPanelController.class, getClass().getClassLoader());
    mAppMetadataHelper = (Binding<AppMetadataHelper>) linker.requestBinding("com.brivivel.android.app.utils.AppMetadataHelper", RatingPanelController.class, getClass().getClassLoader());
    mFlowUtils = (Binding<FlowUtils>) linker.requestBinding("com.brivivel.android.app.utils.FlowUtils", RatingPanelController.class, getClass().getClassLoader());
    // The key starts with the qualifier annotation, so only a String bound under EventId matches
    // it, not any unqualified String binding.
    eventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.EventId()/java.lang.String", RatingPanelController.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies to ensure that
   * all dependencies of all bindings are resolved before the
   * dependent bindings are created.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members-injection set and none into getBindings, since the controller's
    // constructor takes no arguments and every dependency arrives through fields.
    injectMembersBindings.add(mSocialProvider);
    injectMembersBindings.add(mReactiveDataFacade);
    injectMembersBindings.add(mBriefcaseHelper);
    injectMembersBindings.add(mAppMetadataHelper);
    injectMembersBindings.add(mFlowUtils);
    injectMembersBindings.add(eventId);
  }

  @Override public RatingPanelController get() {
    RatingPanelController result = new RatingPanelController();
    // The fields are filled right after construction, so the returned controller is ready for
    // bind.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(RatingPanelController object) {
    // These direct writes compile only because the controller's fields are package-private and
    // both classes share a package; making those fields private would break this.
    object.mSocialProvider = mSocialProvider.get();
    object.mReactiveDataFacade = mReactiveDataFacade.get();
    object.mBriefcaseHelper = mBriefcaseHelper.get();
    object.mAppMetadataHelper = mAppMetadataHelper.get();
    object.mFlowUtils = mFlowUtils.get();
    object.eventId = eventId.get();
  }
}
