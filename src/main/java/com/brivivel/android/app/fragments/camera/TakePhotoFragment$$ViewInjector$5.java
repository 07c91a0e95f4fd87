package com.brivivel.android.app.fragments.camera;

/**
 * Debounced flash-button click that forwards to onFlashModeClick, which cycles the mode and stores
 * the result in preferences.
 */
class TakePhotoFragment$$ViewInjector$5 extends butterknife.internal.DebouncingOnClickListener {
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
  final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
  TakePhotoFragment$$ViewInjector$5(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }
  @Override public void doClick(
    android.view.View view
  ) {
    this.fragment.onFlashModeClick();
  }
}
