package com.brivivel.android.app.fragments.camera;

/**
 * Debounced grid-button click that forwards to onHideShowGridClick, which flips the overlay
 * visibility and saves it to preferences.
 */
class TakePhotoFragment$$ViewInjector$4 extends butterknife.internal.DebouncingOnClickListener {
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
  TakePhotoFragment$$ViewInjector$4(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(
    android.view.View view
  ) {
    this.fragment.onHideShowGridClick();
  }
}
