package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Binds the pager and the ad target overlay of AdsGalleryFragment.
 */
public class AdsGalleryFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.AdsGalleryFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.image_controls_layout, "field 'mControlsViewGroup'");
    target.mControlsViewGroup = finder.castView(view, R.id.image_controls_layout, "field 'mControlsViewGroup'");
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mTargetImageView'");
    target.mTargetImageView = finder.castView(view, R.id.photo_image_view, "field 'mTargetImageView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'mTargetName'");
    target.mTargetName = finder.castView(view, R.id.text1, "field 'mTargetName'");
    view = finder.findRequiredView(source, R.id.text2, "field 'mTargetSubtitleTextView'");
    target.mTargetSubtitleTextView = finder.castView(view, R.id.text2, "field 'mTargetSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.text3, "field 'mTargetSubsubtitleTextView'");
    target.mTargetSubsubtitleTextView = finder.castView(view, R.id.text3, "field 'mTargetSubsubtitleTextView'");
    view = finder.findRequiredView(source, R.id.ads_button, "field 'mAdsButton'");
    target.mAdsButton = finder.castView(view, R.id.ads_button, "field 'mAdsButton'");
    view = finder.findRequiredView(source, R.id.target_layout, "field 'mTargetView'");
    target.mTargetView = view;
  }

  @Override public void reset(T target) {
    target.mViewPager = null;
    target.mControlsViewGroup = null;
    target.mTargetImageView = null;
    target.mTargetName = null;
    target.mTargetSubtitleTextView = null;
    target.mTargetSubsubtitleTextView = null;
    target.mAdsButton = null;
    target.mTargetView = null;
  }
}
