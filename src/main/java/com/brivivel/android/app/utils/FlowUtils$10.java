package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.profile.Profile;

import rx.Observable;
import rx.functions.Func1;

/** Checks the profile first, then the attendee, for a ban. */
class FlowUtils$10 implements Func1 {

    final FlowUtils flowUtils;

    FlowUtils$10(FlowUtils flowUtils) {
        this.flowUtils = flowUtils;
    }

    public Observable<? extends Boolean> checkBanned(Profile profile) {
        // profile must be non-null. If the profile is banned, the attendee is never fetched.
        if (profile.isBanned)
            return Observable.just(Boolean.valueOf(true));
        else
            return flowUtils.mReactiveDataFacade.getMyAttendeeUpdates().map(new FlowUtils$10$1(this));
    }

    @Override
    public Object call(Object obj) {
        return checkBanned((Profile) obj);
    }
}
