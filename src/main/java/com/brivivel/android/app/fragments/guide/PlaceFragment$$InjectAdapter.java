/*
 * Lets Dagger build and inject PlaceFragment. attach resolves one binding for
 * GuideActionFabController and one for the members of BaseAppFragment, and getDependencies reports
 * both as member-injection dependencies. injectMembers sets the controller field and then hands
 * the inherited fields to the supertype binding. get creates a new fragment and injects it in the
 * same way.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.widget.controller.GuideActionFabController;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PlaceFragment$$InjectAdapter extends Binding<PlaceFragment>implements MembersInjector<PlaceFragment>, Provider<PlaceFragment> {
    private Binding<GuideActionFabController>mGuideActionFabController;
    private Binding<BaseAppFragment>supertype;
    
    public PlaceFragment$$InjectAdapter(){
        // The class name is the provider key and the members/-prefixed name is the
        // member-injection key; the false argument marks the binding as not a singleton.
        super("com.brivivel.android.app.fragments.guide.PlaceFragment", "members/com.brivivel.android.app.fragments.guide.PlaceFragment", false, PlaceFragment.class);
    }
    @Override 
    @SuppressWarnings({"unchecked","deprecation"})
    public void attach(Linker linker){
        // attach must run before get or injectMembers, because both binding fields stay null until
        // it runs.
        mGuideActionFabController=(Binding<GuideActionFabController>)linker.requestBinding("com.brivivel.android.app.widget.controller.GuideActionFabController", PlaceFragment.class, getClass().getClassLoader());
        supertype=(Binding<BaseAppFragment>)linker.requestBinding("members/com.brivivel.android.app.fragments.base.BaseAppFragment", PlaceFragment.class, getClass().getClassLoader(), false, true);
    }
    @Override 
    @SuppressWarnings({"unchecked","deprecation"})
    public void getDependencies(Set<Binding<?>>getBindings, Set<Binding<?>>injectMembersBindings){
        injectMembersBindings.add(mGuideActionFabController);
        injectMembersBindings.add(supertype);
    }
    @Override
    public PlaceFragment get(){
        PlaceFragment result=new PlaceFragment();
        injectMembers(result);
        return result;
    }
    @Override
    public void injectMembers(PlaceFragment object){
        object.mGuideActionFabController=mGuideActionFabController.get();
        supertype.injectMembers(object);
    }
}
