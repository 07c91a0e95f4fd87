/*
 * Dagger binding for SessionFragment that both builds new instances and fills the injected fields
 * of existing ones. attach must run first: it asks the Linker for one binding per injected field
 * plus a members binding for BaseAppFragment, and the other methods dereference those bindings.
 * get builds through the no-argument constructor and then delegates to injectMembers.
 * injectMembers assigns the six fields and then lets the supertype binding fill the inherited
 * ones.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SessionFragment$$InjectAdapter extends Binding<SessionFragment>
        implements MembersInjector<SessionFragment>, Provider<SessionFragment> {
    /**
     * Each stays null until attach runs, and each later supplies the value for the SessionFragment
     * field of the same name.
     */
    private Binding<KeenHelper> mKeenHelper;
    private Binding<SocialProvider> mSocialProvider;
    private Binding<HoustonProvider> mHoustonProvider;
    private Binding<BookmarkController> mBookmarkController;
    private Binding<RatingPanelController> mRatingPanelController;
    private Binding<GuideActionFabController> mGuideActionFabController;
    /**
     * Members-only binding for BaseAppFragment; it fills inherited fields and is never asked to
     * construct anything.
     */
    private Binding<BaseAppFragment> supertype;

    public SessionFragment$$InjectAdapter() {
        // Registers under both the plain class key and the members/ key, and not as a singleton,
        // so each get call yields a fresh fragment.
        super("com.brivivel.android.app.fragments.schedule.SessionFragment", "members/com.brivivel.android.app.fragments.schedule.SessionFragment", false, SessionFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mKeenHelper = (Binding<KeenHelper>) linker.requestBinding("com.brivivel.android.app.keen.KeenHelper", SessionFragment.class, getClass().getClassLoader());
        mSocialProvider = (Binding<SocialProvider>) linker.requestBinding("com.brivivel.android.app.providers.SocialProvider", SessionFragment.class, getClass().getClassLoader());
        mHoustonProvider = (Binding<HoustonProvider>) linker.requestBinding("com.brivivel.android.app.providers.HoustonProvider", SessionFragment.class, getClass().getClassLoader());
        mBookmarkController = (Binding<BookmarkController>) linker.requestBinding("com.brivivel.android.app.widget.controller.BookmarkController", SessionFragment.class, getClass().getClassLoader());
        mRatingPanelController = (Binding<RatingPanelController>) linker.requestBinding("com.brivivel.android.app.widget.controller.RatingPanelController", SessionFragment.class, getClass().getClassLoader());
        mGuideActionFabController = (Binding<GuideActionFabController>) linker.requestBinding("com.brivivel.android.app.widget.controller.GuideActionFabController", SessionFragment.class, getClass().getClassLoader());
        // The members/ prefix requests field injection only, and the trailing false, true flags
        // relax the linker's checks for this superclass binding, which may have no injections of
        // its own.
        supertype = (Binding<BaseAppFragment>) linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", SessionFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into the members-injection set and none into getBindings, because get
        // builds through the plain constructor and needs no constructor arguments.
        injectMembersBindings.add(mKeenHelper);
        injectMembersBindings.add(mSocialProvider);
        injectMembersBindings.add(mHoustonProvider);
        injectMembersBindings.add(mBookmarkController);
        injectMembersBindings.add(mRatingPanelController);
        injectMembersBindings.add(mGuideActionFabController);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SessionFragment get() {
        SessionFragment result = new SessionFragment();
        // Creation and field injection happen in one step here, so callers of get receive a fully
        // injected fragment.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SessionFragment object) {
        object.mKeenHelper = mKeenHelper.get();
        object.mSocialProvider = mSocialProvider.get();
        object.mHoustonProvider = mHoustonProvider.get();
        object.mBookmarkController = mBookmarkController.get();
        object.mRatingPanelController = mRatingPanelController.get();
        object.mGuideActionFabController = mGuideActionFabController.get();
        // Runs after the subclass fields are set, so inherited fields are filled last; each
        // binding's get is called at injection time, not during attach.
        supertype.injectMembers(object);
    }

}
