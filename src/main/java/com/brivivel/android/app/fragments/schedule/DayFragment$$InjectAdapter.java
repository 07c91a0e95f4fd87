/*
 * Dagger binding that builds DayFragment objects and fills in their injected members. attach must
 * run before the other methods, because it looks up the bindings for SessionReminderController and
 * for BaseAppFragment's members, and both get and injectMembers read those fields. get creates a
 * fragment with its no-argument constructor and passes it through injectMembers. injectMembers
 * sets the controller and then lets the supertype binding inject the inherited fields.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} that injects {@link DayFragment}'s members and provides new instances.
 */
public final class DayFragment$$InjectAdapter extends Binding<DayFragment> implements MembersInjector<DayFragment>, Provider<DayFragment> {
	private Binding<SessionReminderController> mSessionReminderController;

	private Binding<BaseAppFragment> supertype;

	public DayFragment$$InjectAdapter() {
		super("com.brivivel.android.app.fragments.schedule.DayFragment", "members/com.brivivel.android.app.fragments.schedule.DayFragment", false, DayFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mSessionReminderController = (Binding<SessionReminderController>) linker.requestBinding("com.brivivel.android.app.widget.controller.SessionReminderController", DayFragment.class, getClass().getClassLoader());

		// The "members/" key requests the binding that injects BaseAppFragment's fields, not one
		// that constructs the class.
		supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", DayFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Both bindings go in the members set because they are used only while filling fields, and
		// none is a constructor argument.
		injectMembersBindings.add(mSessionReminderController);

		injectMembersBindings.add(supertype);

	}

	@Override
	public DayFragment get() {
		DayFragment result = new DayFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(DayFragment object) {
		object.mSessionReminderController = mSessionReminderController.get();

		supertype.injectMembers(object);

	}

}
