package com.brivivel.android.app.utils;

import com.brivivel.android.app.activities.base.BaseActivity;

import rx.functions.Action1;

class FlowUtils$3
    implements Action1
{

    final FlowUtils flowUtils;
    final BaseActivity activity;

    FlowUtils$3(FlowUtils flowUtils, BaseActivity activity)
    {
        this.flowUtils = flowUtils;
        this.activity = activity;
    }

    public void onLoginError(Throwable e)
    {
        // Login-flow errors are reported to the user through the activity with a generic title;
        // they do not crash the flow.
        Utils.userError(this.activity, e, "Error", "login flow error");
    }

    @Override
    public void call(Object obj)
    {
        onLoginError((Throwable) obj);
    }
}
