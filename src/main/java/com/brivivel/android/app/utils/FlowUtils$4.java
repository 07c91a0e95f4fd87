package com.brivivel.android.app.utils;

import android.util.Pair;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;

import rx.Observable;
import rx.functions.Func1;

/** Pairs a logged-in attendee with no fragment, or no attendee with the login/profile fragment. */
class FlowUtils$4 implements Func1 {

    final FlowUtils flowUtils;

    FlowUtils$4(FlowUtils flowUtils) {
        this.flowUtils = flowUtils;
    }

    /**
     * With no attendee, ask which screen should handle login or completing the profile.
     */
    public Observable<? extends Pair<Attendee, BaseAppFragment>> resolveLoginFragment(Attendee attendee) {
        if (attendee != null) {
            // A null fragment tells the next step that no screen is needed.
            return Observable.just(Pair.create(attendee, (BaseAppFragment) null));
        } else {
            return flowUtils.loginOrCompleteProfileFragment().map(new FlowUtils$4$1(this));
        }
    }

    @Override
    public Object call(Object obj) {
        return resolveLoginFragment((Attendee) obj);
    }
}
