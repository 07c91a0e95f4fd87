/*
 * Binds the attendee filter fragment's views after the base class binding and wires its four
 * social network checkboxes to the fragment's setters. inject looks up each view by resource id
 * through the ButterKnife Finder and assigns it to the matching fragment field. For each checkbox
 * it also installs a listener that forwards the new checked state to setTwitterFilter,
 * setLinkedInFilter, setFacebookFilter or setGoogleFilter, which update the filter data and the
 * apply button. reset clears the same fields after the base reset, so the fragment keeps no view
 * references once its view is gone.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class AttendeeFilterFragment$$ViewInjector<T extends com.brivivel.android.app.fragments.guide.filter.AttendeeFilterFragment> extends com.brivivel.android.app.fragments.guide.filter.BaseFilterFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector binds the views shared by the filter fragments, so it runs before the
    // fields specific to this fragment are set.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the description
    // string names the field in that failure; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.interests_layout, "field 'mInterestsLayout'");
    target.mInterestsLayout = finder.castView(view, R.id.interests_layout, "field 'mInterestsLayout'");
    // Each checkbox is both stored in its field and given a listener that holds this injector and
    // the fragment.
    view = finder.findRequiredView(source, R.id.twitter_checkbox, "field 'mTwitterCheckbox' and method 'onTwitterChecked'");
    target.mTwitterCheckbox = finder.castView(view, R.id.twitter_checkbox, "field 'mTwitterCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new TwitterCheckedListener(this, target));
    view = finder.findRequiredView(source, R.id.linked_in_checkbox, "field 'mLinkedInCheckbox' and method 'onLinkedinhecked'");
    target.mLinkedInCheckbox = finder.castView(view, R.id.linked_in_checkbox, "field 'mLinkedInCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new LinkedInCheckedListener(this, target));
    view = finder.findRequiredView(source, R.id.facebook_checkbox, "field 'mFacebookCheckbox' and method 'onFacebookChecked'");
    target.mFacebookCheckbox = finder.castView(view, R.id.facebook_checkbox, "field 'mFacebookCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new FacebookCheckedListener(this, target));
    view = finder.findRequiredView(source, R.id.google_checkbox, "field 'mGoogleCheckbox' and method 'onGoogleChecked'");
    target.mGoogleCheckbox = finder.castView(view, R.id.google_checkbox, "field 'mGoogleCheckbox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new GoogleCheckedListener(this, target));
    // Both headers are stored as plain Views, since the fragment only switches their visibility.
    view = finder.findRequiredView(source, R.id.interests_category_text_view, "field 'mInterestsHeader'");
    target.mInterestsHeader = view;
    view = finder.findRequiredView(source, R.id.social_category_text_view, "field 'mSocialsHeader'");
    target.mSocialsHeader = view;
  }

  /**
   * Sets to null every field that inject assigned, after the base class clears its own.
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

  /**
   * Forwards every checked-state change of the Twitter checkbox to the fragment, including changes
   * made through setChecked in setupViews, not only user taps.
   */
  static class TwitterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AttendeeFilterFragment$$ViewInjector injector;
    final AttendeeFilterFragment target;
      TwitterCheckedListener(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
        this.injector = injector;
        this.target = target;
      }

      @Override public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.setTwitterFilter(checked);
      }
  }

  /**
   * Forwards LinkedIn checkbox changes to setLinkedInFilter in the same way.
   */
  static class LinkedInCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AttendeeFilterFragment$$ViewInjector injector;
    final AttendeeFilterFragment target;
      LinkedInCheckedListener(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
        this.injector = injector;
        this.target = target;
      }

      @Override public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.setLinkedInFilter(checked);
      }
  }

  /**
   * Forwards Facebook checkbox changes to setFacebookFilter in the same way.
   */
  static class FacebookCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AttendeeFilterFragment$$ViewInjector injector;
    final AttendeeFilterFragment target;
      FacebookCheckedListener(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
        this.injector = injector;
        this.target = target;
      }

      @Override public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.setFacebookFilter(checked);
      }
  }

  /**
   * Forwards Google checkbox changes to setGoogleFilter in the same way.
   */
  static class GoogleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AttendeeFilterFragment$$ViewInjector injector;
    final AttendeeFilterFragment target;
      GoogleCheckedListener(AttendeeFilterFragment$$ViewInjector injector, AttendeeFilterFragment target) {
        this.injector = injector;
        this.target = target;
      }

      @Override public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.setGoogleFilter(checked);
      }
  }
}
