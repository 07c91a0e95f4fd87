package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EventPasswordFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final EventPasswordFragment$$ViewInjector injector;
  final EventPasswordFragment fragment;

  EventPasswordFragment$$ViewInjector$1(EventPasswordFragment$$ViewInjector injector, EventPasswordFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onCheckInClick();
  }
}
