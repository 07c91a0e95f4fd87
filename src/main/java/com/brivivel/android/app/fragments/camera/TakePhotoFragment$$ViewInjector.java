package com.brivivel.android.app.fragments.camera;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds layout views to the fragment's fields and routes each button's clicks to its matching
 * handler.
 */
public class TakePhotoFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.camera.TakePhotoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each clickable view is looked up, assigned to its field, then given a listener. The grid
    // overlay only gets a field. Close and pick_photo only get handlers.
    view = finder.findRequiredView(source, ((int) (R.id.take_photo)), "field 'mTakePhotoView' and method 'onTakePhoto'");
    target.takePhotoView = finder.castView(view, ((int) (R.id.take_photo)), "field 'mTakePhotoView'");
    view.setOnClickListener(new TakePhotoFragment$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.camera_view_container)), "field 'mCameraViewContainer' and method 'onCameraViewClick'");
    target.cameraViewContainer = finder.castView(view, ((int) (R.id.camera_view_container)), "field 'mCameraViewContainer'");
    view.setOnClickListener(new TakePhotoFragment$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.switch_camera)), "field 'mSwitchCamera' and method 'onSwitchCameraClick'");
    target.switchCamera = finder.castView(view, ((int) (R.id.switch_camera)), "field 'mSwitchCamera'");
    view.setOnClickListener(new TakePhotoFragment$$ViewInjector$3(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.grid)), "field 'mShowHideGrid' and method 'onHideShowGridClick'");
    target.showHideGrid = finder.castView(view, ((int) (R.id.grid)), "field 'mShowHideGrid'");
    view.setOnClickListener(new TakePhotoFragment$$ViewInjector$4(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.camera_grid_view)), "field 'mGridView'");
    target.gridView = view;
    view = finder.findRequiredView(source, ((int) (R.id.flash_mode)), "field 'mFlashModeView' and method 'onFlashModeClick'");
    target.flashModeView = finder.castView(view, ((int) (R.id.flash_mode)), "field 'mFlashModeView'");
    view.setOnClickListener(new TakePhotoFragment$$ViewInjector$5(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.close)), "method 'onCloseClick'");
    view.setOnClickListener(new TakePhotoFragment$$ViewInjector$6(this, target));
    view = finder.findRequiredView(source, ((int) (R.id.pick_photo)), "method 'onPickPhotoClick'");
    view.setOnClickListener(new TakePhotoFragment$$ViewInjector$7(this, target));
  }

  /**
   * Clears the view fields so a destroyed hierarchy is not kept alive. The listeners remain
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.takePhotoView = null;
    target.cameraViewContainer = null;
    target.switchCamera = null;
    target.showHideGrid = null;
    target.gridView = null;
    target.flashModeView = null;
  }
}
