package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class ProfileInformationFragment$$ViewInjector<T extends ProfileInformationFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mPhotoImageView'");
    target.mPhotoImageView = finder.castView(view, R.id.photo_image_view, "field 'mPhotoImageView'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name_text_view, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.position_text_view, "field 'mPositionTextView'");
    target.mPositionTextView = finder.castView(view, R.id.position_text_view, "field 'mPositionTextView'");
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'mCompanyTextView'");
    target.mCompanyTextView = finder.castView(view, R.id.company_text_view, "field 'mCompanyTextView'");
  }

  @Override public void reset(T target) {
    target.mPhotoImageView = null;
    target.mNameTextView = null;
    target.mPositionTextView = null;
    target.mCompanyTextView = null;
  }
}
