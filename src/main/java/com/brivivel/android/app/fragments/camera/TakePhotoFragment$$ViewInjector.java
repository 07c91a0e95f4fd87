/*
 * Binds the views of TakePhotoFragment's layout to its fields and routes their clicks to the
 * fragment's handler methods. inject looks up each view by id in source, casts it into the
 * matching field where there is one, and attaches a listener. reset clears those fields again.
 * Each nested listener holds the fragment and forwards doClick to one handler, so every tap on the
 * camera screen ends up as a plain method call on the fragment.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * The bound fields on the fragment are package-private, which lets this class in the same package
 * assign them directly.
 */
public class TakePhotoFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.camera.TakePhotoFragment> implements ButterKnife.Injector<T> {
  /**
   * Runs once per inflated layout. findRequiredView fails with an exception that carries the
   * description string when an id is absent, so a layout lacking any of these eight ids stops
   * injection at that id.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ((int) (R.id.take_photo)), "field 'mTakePhotoView' and method 'onTakePhoto'");
    // castView converts the found View to the field's declared type, so a layout element of the
    // wrong widget class fails here rather than at first use.
    target.takePhotoView = finder.castView(view, ((int) (R.id.take_photo)), "field 'mTakePhotoView'");
    view.setOnClickListener(new TakePhotoClickListener(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.camera_view_container)), "field 'mCameraViewContainer' and method 'onCameraViewClick'");
    target.cameraViewContainer = finder.castView(view, ((int) (R.id.camera_view_container)), "field 'mCameraViewContainer'");
    view.setOnClickListener(new CameraViewClickListener(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.switch_camera)), "field 'mSwitchCamera' and method 'onSwitchCameraClick'");
    target.switchCamera = finder.castView(view, ((int) (R.id.switch_camera)), "field 'mSwitchCamera'");
    view.setOnClickListener(new SwitchCameraClickListener(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.grid)), "field 'mShowHideGrid' and method 'onHideShowGridClick'");
    target.showHideGrid = finder.castView(view, ((int) (R.id.grid)), "field 'mShowHideGrid'");
    view.setOnClickListener(new GridClickListener(this, target));
    // The grid overlay has no click handler and its field is typed View, so it is stored without a
    // cast.
    view = finder.findRequiredView(source, ((int) (R.id.camera_grid_view)), "field 'mGridView'");
    target.gridView = view;
    view = finder.findRequiredView(source, ((int) (R.id.flash_mode)), "field 'mFlashModeView' and method 'onFlashModeClick'");
    target.flashModeView = finder.castView(view, ((int) (R.id.flash_mode)), "field 'mFlashModeView'");
    view.setOnClickListener(new FlashModeClickListener(this, target));
    // Close and pick-photo only get listeners and no field keeps them, which is why reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, ((int) (R.id.close)), "method 'onCloseClick'");
    view.setOnClickListener(new CloseClickListener(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.pick_photo)), "method 'onPickPhotoClick'");
    view.setOnClickListener(new PickPhotoClickListener(this, target));
  }

  /**
   * Nulls exactly the six fields set by inject. The listeners attached in inject are left on the
   * views.
   */
  @Override public void reset(T target) {
    target.takePhotoView = null;
    target.cameraViewContainer = null;
    target.switchCamera = null;
    target.showHideGrid = null;
    target.gridView = null;
    target.flashModeView = null;
  }

  /**
   * Forwards shutter taps to onTakePhoto. The DebouncingOnClickListener base calls doClick for the
   * clicks it lets through.
   */
  static class TakePhotoClickListener extends butterknife.internal.DebouncingOnClickListener {
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
    /**
     * Fixed at construction, so the listener keeps calling the same fragment instance for as long
     * as the view holds it.
     */
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
    TakePhotoClickListener(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(
      android.view.View view
    ) {
      this.fragment.onTakePhoto();
    }
  }

  /**
   * Preview taps go to onCameraViewClick, which only starts focusing and takes no photo.
   */
  static class CameraViewClickListener extends butterknife.internal.DebouncingOnClickListener {
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
    CameraViewClickListener(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(
      android.view.View view
    ) {
      this.fragment.onCameraViewClick();
    }
  }

  /**
   * Leads to the whole fragment being replaced by one for the other camera.
   */
  static class SwitchCameraClickListener extends butterknife.internal.DebouncingOnClickListener {
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
    SwitchCameraClickListener(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(
      android.view.View view
    ) {
      this.fragment.onSwitchCameraClick();
    }
  }

  /**
   * Leads to the saved grid flag and the overlay's visibility being flipped.
   */
  static class GridClickListener extends butterknife.internal.DebouncingOnClickListener {
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
    GridClickListener(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(
      android.view.View view
    ) {
      this.fragment.onHideShowGridClick();
    }
  }

  /**
   * Advances the stored flash mode one step.
   */
  static class FlashModeClickListener extends butterknife.internal.DebouncingOnClickListener {
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
    FlashModeClickListener(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(
      android.view.View view
    ) {
      this.fragment.onFlashModeClick();
    }
  }

  static class CloseClickListener extends butterknife.internal.DebouncingOnClickListener {
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
    CloseClickListener(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(
      android.view.View view
    ) {
      this.fragment.onCloseClick();
    }
  }

  /**
   * The chooser opened here returns its result to the fragment's onActivityResult.
   */
  static class PickPhotoClickListener extends butterknife.internal.DebouncingOnClickListener {
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector;
    final com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment;
    PickPhotoClickListener(com.brivivel.android.app.fragments.camera.TakePhotoFragment$$ViewInjector injector, com.brivivel.android.app.fragments.camera.TakePhotoFragment fragment) {
      this.injector = injector;
      this.fragment = fragment;
    }
    @Override public void doClick(
      android.view.View view
    ) {
      this.fragment.onPickPhotoClick();
    }
  }
}
