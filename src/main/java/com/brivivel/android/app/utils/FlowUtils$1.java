package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Action0;
import rx.functions.Action1;

/** Runs the wrapped action for the logged-in attendee. */
class FlowUtils$1 implements Action1 {

    final FlowUtils flowUtils;

    final Action0 action;

    FlowUtils$1(FlowUtils flowUtils, Action0 action) {
        this.flowUtils = flowUtils;
        this.action = action;
    }

    public void call(Attendee attendee) {
        // The attendee is ignored. This runs only after the login check has passed.
        action.call();
    }

    @Override
    public void call(Object obj) {
        call((Attendee) obj);
    }
}
