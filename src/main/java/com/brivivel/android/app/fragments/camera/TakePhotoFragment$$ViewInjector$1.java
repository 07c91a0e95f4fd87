package com.brivivel.android.app.fragments.camera;

/**
 * Debounced shutter-button click that forwards to onTakePhoto, so rapid repeated taps do not start
 * overlapping captures.
 */
class TakePhotoFragment$$ViewInjector$1 extends butterknife.internal.DebouncingOnClickListener {
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
  TakePhotoFragment$$ViewInjector$1(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(
    android.view.View view
  ) {
    this.fragment.onTakePhoto();
  }
}
