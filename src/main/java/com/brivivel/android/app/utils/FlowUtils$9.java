package com.brivivel.android.app.utils;

import rx.functions.Func1;

class FlowUtils$9 implements Func1 {

    final FlowUtils flowUtils;

    FlowUtils$9(FlowUtils flowUtils) {
        this.flowUtils = flowUtils;
    }

    public Boolean ignoreError(Throwable throwable) {
        // Every error maps to false ("not banned"), so the ban stream never ends with an error.
        return Boolean.valueOf(false);
    }

    @Override
    public Object call(Object obj) {
        return ignoreError((Throwable) obj);
    }
}
