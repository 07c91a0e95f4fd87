/*
 * Binds the info page's photo, name, position and company views to an InfoPageViewHolder and
 * clears them again in reset. The fragment runs inject on the info page view in onCreateView.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class BaseDetailsFragment$InfoPageViewHolder$$ViewInjector<T extends BaseDetailsFragment$InfoPageViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    // The photo must be a RoundedImageView, because the fragment calls setOval on it to switch
    // between the circular and rounded-rectangle shapes.
    target.mPhotoImageView = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.photo_image_view, "field 'mPhotoImageView'"), R.id.photo_image_view, "field 'mPhotoImageView'");
    target.mNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'"), R.id.name_text_view, "field 'mNameTextView'");
    target.mPositionTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.position_text_view, "field 'mPositionTextView'"), R.id.position_text_view, "field 'mPositionTextView'");
    target.mCompanyTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.company_text_view, "field 'mCompanyTextView'"), R.id.company_text_view, "field 'mCompanyTextView'");
  }

  /**
   * After reset, bindItem on the holder cannot work until inject runs again.
   */
  @Override public void reset(T target) {
    target.mPhotoImageView = null;
    target.mNameTextView = null;
    target.mPositionTextView = null;
    target.mCompanyTextView = null;
  }
}
