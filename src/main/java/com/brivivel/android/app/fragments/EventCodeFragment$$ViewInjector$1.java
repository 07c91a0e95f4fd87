package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EventCodeFragment$$ViewInjector$1 extends DebouncingOnClickListener {
  final EventCodeFragment$$ViewInjector injector;
  final EventCodeFragment fragment;

  EventCodeFragment$$ViewInjector$1(EventCodeFragment$$ViewInjector injector, EventCodeFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onFindEventClick();
  }
}
