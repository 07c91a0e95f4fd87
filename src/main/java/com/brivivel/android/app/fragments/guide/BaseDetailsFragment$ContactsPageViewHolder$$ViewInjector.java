/*
 * Binds the contacts page's phone, email and website buttons to the holder's fields and collects
 * five further buttons into one list field. reset clears all four fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.android.app.widget.ProfileSocialButton;
import com.brivivel.pro_show.R;

public class BaseDetailsFragment$ContactsPageViewHolder$$ViewInjector<T extends BaseDetailsFragment$ContactsPageViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.mPhoneButton = (ProfileSocialButton) finder.castView((View) finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'"), R.id.phone_button, "field 'mPhoneButton'");
    target.mEmailButton = (ProfileSocialButton) finder.castView((View) finder.findRequiredView(source, R.id.email_button, "field 'mEmailButton'"), R.id.email_button, "field 'mEmailButton'");
    target.mWebsiteButton = (ProfileSocialButton) finder.castView((View) finder.findRequiredView(source, R.id.website_button, "field 'mWebsiteButton'"), R.id.website_button, "field 'mWebsiteButton'");
    // Finder.listOf keeps the order given, from facebook to vcard. Each of the five ids must exist
    // in the contacts page layout or injection fails, and every one is reported under the same
    // field name.
    target.unusedViews = Finder.listOf(
        (View) finder.findRequiredView(source, R.id.facebook_button, "field 'unusedViews'"),
        (View) finder.findRequiredView(source, R.id.twitter_button, "field 'unusedViews'"),
        (View) finder.findRequiredView(source, R.id.linked_in_button, "field 'unusedViews'"),
        (View) finder.findRequiredView(source, R.id.google_plus_button, "field 'unusedViews'"),
        (View) finder.findRequiredView(source, R.id.vcard_button, "field 'unusedViews'")
    );
  }

  @Override public void reset(T target) {
    target.mPhoneButton = null;
    target.mEmailButton = null;
    target.mWebsiteButton = null;
    target.unusedViews = null;
  }
}
