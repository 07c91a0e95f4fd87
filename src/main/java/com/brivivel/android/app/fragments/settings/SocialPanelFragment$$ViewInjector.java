/*
 * Binds SocialPanelFragment's view fields to views in the inflated layout and clears them again.
 * inject looks up each view by id in source through the Finder and assigns it to the target, and
 * reset sets the same four fields back to null.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.SocialSwitch;
import com.brivivel.pro_show.R;

public class SocialPanelFragment$$ViewInjector<T extends SocialPanelFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout.
    view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.accounts_title_text_view, "field 'accountsTitleTextView'");
    target.accountsTitleTextView = finder.castView(view, R.id.accounts_title_text_view, "field 'accountsTitleTextView'");
    view = (View) finder.findRequiredView(source, R.id.social_panel_container, "field 'mButtonsLayout'");
    target.buttonsLayout = finder.castView(view, R.id.social_panel_container, "field 'mButtonsLayout'");
    // The five switches are listed in a fixed order: email, twitter, facebook, google, linkedin.
    // SocialPanelFragment indexes this list in step with its own per-network arrays, so reordering
    // these lines changes which network each switch stands for.
    target.socialSwitches = ButterKnife.Finder.listOf(
        (SocialSwitch) finder.findRequiredView(source, R.id.email_switch, "field 'mSocialSwitches'"),
        (SocialSwitch) finder.findRequiredView(source, R.id.twitter_switch, "field 'mSocialSwitches'"),
        (SocialSwitch) finder.findRequiredView(source, R.id.facebook_switch, "field 'mSocialSwitches'"),
        (SocialSwitch) finder.findRequiredView(source, R.id.google_switch, "field 'mSocialSwitches'"),
        (SocialSwitch) finder.findRequiredView(source, R.id.linkedin_switch, "field 'mSocialSwitches'"));
  }

  @Override public void reset(T target) {
    target.progressBar = null;
    target.accountsTitleTextView = null;
    target.buttonsLayout = null;
    target.socialSwitches = null;
  }
}
