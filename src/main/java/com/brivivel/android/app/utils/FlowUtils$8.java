package com.brivivel.android.app.utils;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.profile.Profile;

import rx.Observable;
import rx.functions.Func1;

/** Picks signup for a missing profile, otherwise resolves the fragment from the app config. */
class FlowUtils$8 implements Func1 {

    final FlowUtils flowUtils;
    final ProfileDataBundle bundle;

    FlowUtils$8(FlowUtils flowUtils, ProfileDataBundle bundle) {
        this.flowUtils = flowUtils;
        this.bundle = bundle;
    }

    /**
     * No profile means signup. With a profile, the app config decides between Eventbrite login and
     * completing the profile.
     */
    public Observable<BaseAppFragment> fragmentForProfile(Profile profile) {
        if (profile == null) {
            return Observable.just(new SignupFragmentBuilder().build());
        } else {
            // The caller's bundle stays in this object so the config step can use it.
            return flowUtils.mHoustonProvider.getApplicationConfig().first().map(new FlowUtils$8$1(this));
        }
    }

    @Override
    public Object call(Object obj) {
        return fragmentForProfile((Profile) obj);
    }
}
