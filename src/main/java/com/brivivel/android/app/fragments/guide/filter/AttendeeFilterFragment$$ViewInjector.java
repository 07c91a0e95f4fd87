package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the AttendeeFilterFragment views and checkbox listeners on top of the base filter
 * bindings. reset clears the same fields.
 */
public class AttendeeFilterFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment> extends com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so the inherited view fields are set before these.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when an id is absent, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.interests_layout, "field 'mInterestsLayout'");
    target.mInterestsLayout = finder.castView(view, R.id.interests_layout, "field 'mInterestsLayout'");
    view = finder.findRequiredView(source, R.id.twitter_checkbox, "field 'mTwitterCheckbox' and method 'onTwitterChecked'");
    target.mTwitterCheckbox = finder.castView(view, R.id.twitter_checkbox, "field 'mTwitterCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new AttendeeFilterFragment$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.linked_in_checkbox, "field 'mLinkedInCheckbox' and method 'onLinkedinhecked'");
    target.mLinkedInCheckbox = finder.castView(view, R.id.linked_in_checkbox, "field 'mLinkedInCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new AttendeeFilterFragment$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.facebook_checkbox, "field 'mFacebookCheckbox' and method 'onFacebookChecked'");
    target.mFacebookCheckbox = finder.castView(view, R.id.facebook_checkbox, "field 'mFacebookCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new AttendeeFilterFragment$$ViewInjector$3(this, target));
    view = finder.findRequiredView(source, R.id.google_checkbox, "field 'mGoogleCheckbox' and method 'onGoogleChecked'");
    target.mGoogleCheckbox = finder.castView(view, R.id.google_checkbox, "field 'mGoogleCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new AttendeeFilterFragment$$ViewInjector$4(this, target));
    view = finder.findRequiredView(source, R.id.interests_category_text_view, "field 'mInterestsHeader'");
    target.mInterestsHeader = view;
    view = finder.findRequiredView(source, R.id.social_category_text_view, "field 'mSocialsHeader'");
    target.mSocialsHeader = view;
  }

  /**
   * Nulls every field bound in inject so the fragment holds no views after reset.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mInterestsLayout = null;
    target.mTwitterCheckbox = null;
    target.mLinkedInCheckbox = null;
    target.mFacebookCheckbox = null;
    target.mGoogleCheckbox = null;
    target.mInterestsHeader = null;
    target.mSocialsHeader = null;
  }
}
