package com.brivivel.android.app.fragments.camera;

/**
 * Debounced preview-container click that forwards to onCameraViewClick, which only refocuses and
 * never takes a picture.
 */
class TakePhotoFragment$$ViewInjector$2 extends butterknife.internal.DebouncingOnClickListener {
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
  TakePhotoFragment$$ViewInjector$2(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(
    android.view.View view
  ) {
    this.fragment.onCameraViewClick();
  }
}
