package com.brivivel.android.app.utils;

import android.util.Pair;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

class FlowUtils$4$1
    implements Func1
{

    final FlowUtils$4 loginStep;

    FlowUtils$4$1(FlowUtils$4 loginStep)
    {
        this.loginStep = loginStep;
    }

    public Pair<Attendee, BaseAppFragment> pairWithFragment(BaseAppFragment fragment)
    {
        // A null attendee in the pair tells the next step to show this fragment instead of running
        // the action.
        return Pair.create((Attendee) null, fragment);
    }

    @Override
    public Object call(Object obj)
    {
        return pairWithFragment((BaseAppFragment) obj);
    }
}
