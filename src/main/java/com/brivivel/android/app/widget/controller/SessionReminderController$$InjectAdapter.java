/*
 * Supplies SessionReminderController instances to the Dagger object graph. attach asks the linker
 * for a binding for each of the four constructor arguments, keyed by type, and for the event id
 * also by its qualifier annotation. getDependencies reports those bindings so the graph can
 * resolve and check them before use. get then reads a value from each binding and passes them to
 * the constructor in its parameter order.
 */
package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReminderHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionReminderController$$InjectAdapter extends Binding<SessionReminderController> implements Provider<SessionReminderController> {
  private Binding<BriefcaseHelper> briefcaseHelper;
  private Binding<String> briefcaseEventId;
  private Binding<KeenHelper> keenHelper;
  private Binding<ReminderHelper> reminderHelper;

  public SessionReminderController$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, and get itself builds a new controller
    // on every call.
    super("com.brivivel.android.app.widget.controller.SessionReminderController", "members/com.brivivel.android.app.widget.controller.SessionReminderController", false, SessionReminderController.class);
  }

  @Override
  public void attach(Linker linker) {
    briefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", SessionReminderController.class, getClass().getClassLoader());
    // The key includes the qualifier annotation, so only a String bound under BriefcaseEventId
    // satisfies it, not any plain String.
    briefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", SessionReminderController.class, getClass().getClassLoader());
    keenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", SessionReminderController.class, getClass().getClassLoader());
    reminderHelper = (Binding<ReminderHelper>) linker.requestBinding("com.brivivel.android.app.providers.ReminderHelper", SessionReminderController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(briefcaseHelper);
    getBindings.add(briefcaseEventId);
    getBindings.add(keenHelper);
    getBindings.add(reminderHelper);
  }

  @Override
  public SessionReminderController get() {
    // Argument order must match the constructor's parameters: briefcase helper, event id, Keen
    // helper, reminder helper.
    SessionReminderController result = new SessionReminderController(briefcaseHelper.get(), briefcaseEventId.get(), keenHelper.get(), reminderHelper.get());
    return result;
  }
}
