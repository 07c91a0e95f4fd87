/*
 * Binds DisplayPhotoFragment's views and click handlers from the root view passed as source. The
 * image_view and ok views are required, so a missing id makes the lookup fail instead of leaving a
 * null field. The ok and retake_photo views get DebouncingOnClickListener, which drops repeated
 * taps that arrive before the first one is handled, so onPhotoOk or onRetakePhoto runs once per
 * burst.
 */
package com.brivivel.android.app.fragments.camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.pro_show.R;

public class DisplayPhotoFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.camera.DisplayPhotoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mCropImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onPhotoOk'");
    target.mOkView = finder.castView(view, R.id.ok, "field 'mOkView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onPhotoOk();
        }
      });
    // The retake view is only used for its click, so no field keeps it.
    view = finder.findRequiredView(source, R.id.retake_photo, "method 'onRetakePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onRetakePhoto();
        }
      });
  }

  /**
   * Clears the view fields so the fragment holds no views after they are destroyed.
   */
  @Override public void reset(T target) {
    target.mCropImageView = null;
    target.mOkView = null;
  }
}
