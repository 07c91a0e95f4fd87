package com.brivivel.android.app.fragments.camera;

/**
 * Debounced switch-camera click that forwards to onSwitchCameraClick, which replaces this whole
 * fragment with one for the other camera.
 */
class TakePhotoFragment$$ViewInjector$3 extends butterknife.internal.DebouncingOnClickListener {
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
  TakePhotoFragment$$ViewInjector$3(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(
    android.view.View view
  ) {
    this.fragment.onSwitchCameraClick();
  }
}
