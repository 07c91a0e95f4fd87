package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for submit_button; it only forwards to
 * RequestADemoFragment.onSubmitClick.
 */
class RequestADemoFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final RequestADemoFragment$$ViewInjector injector;
    final RequestADemoFragment target;

    RequestADemoFragment$$ViewInjector$1(RequestADemoFragment$$ViewInjector injector, RequestADemoFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onSubmitClick();
    }
}
