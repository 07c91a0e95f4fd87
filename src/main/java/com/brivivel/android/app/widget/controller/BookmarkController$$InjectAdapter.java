/*
 * Dagger binding that builds a BookmarkController by constructor injection. attach asks the linker
 * for the two dependency bindings, getDependencies reports them, and get passes their current
 * values to the constructor. Each call to get returns a new controller, and the false flag passed
 * to super marks the binding as not a singleton.
 */
package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.persistance.BriefcaseHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link BookmarkController}.
 */
public final class BookmarkController$$InjectAdapter extends Binding<BookmarkController> implements Provider<BookmarkController> {
  private Binding<BriefcaseHelper> briefcaseHelper;
  private Binding<String> briefcaseEventId;

  public BookmarkController$$InjectAdapter() {
    super("com.brivivel.android.app.widget.controller.BookmarkController", "members/com.brivivel.android.app.widget.controller.BookmarkController", false, BookmarkController.class);
  }

  @Override
  public void attach(Linker linker) {
    briefcaseHelper = (Binding<BriefcaseHelper>) linker.requestBinding("com.brivivel.android.app.persistance.BriefcaseHelper", BookmarkController.class, getClass().getClassLoader());
    // The key joins the qualifier annotation with the type, so only a String bound under
    // @BriefcaseEventId matches.
    briefcaseEventId = (Binding<String>) linker.requestBinding("@com.brivivel.android.app.annotations.BriefcaseEventId()/java.lang.String", BookmarkController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectAdapter) {
    // Both bindings go into the first set, the one Dagger uses to check they can be linked.
    injectMembersBindings.add(briefcaseHelper);
    injectMembersBindings.add(briefcaseEventId);
  }

  @Override
  public BookmarkController get() {
    return new BookmarkController(briefcaseHelper.get(), briefcaseEventId.get());
  }

}
