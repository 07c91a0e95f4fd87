package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for submit_button; it only forwards to RatingFragment.onSubmit.
 */
class RatingFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final RatingFragment$$ViewInjector injector;
    final RatingFragment target;

    RatingFragment$$ViewInjector$1(RatingFragment$$ViewInjector injector, RatingFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onSubmit();
    }
}
