package com.brivivel.android.app.fragments.camera;

/**
 * Debounced pick-photo click that forwards to onPickPhotoClick, which opens a chooser for image
 * content with a known request code.
 */
class TakePhotoFragment$$ViewInjector$7 extends butterknife.internal.DebouncingOnClickListener {
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
  TakePhotoFragment$$ViewInjector$7(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(
    android.view.View view
  ) {
    this.fragment.onPickPhotoClick();
  }
}
