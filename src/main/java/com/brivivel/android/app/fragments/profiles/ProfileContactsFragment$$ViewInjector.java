package com.brivivel.android.app.fragments.profiles;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

public class ProfileContactsFragment$$ViewInjector<T extends ProfileContactsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.mPhoneButton = finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'");
    target.mEmailButton = finder.findRequiredView(source, R.id.email_button, "field 'mEmailButton'");
    target.mWebsiteButton = finder.findRequiredView(source, R.id.website_button, "field 'mWebsiteButton'");
    target.mMessageButton = finder.castView(finder.findRequiredView(source, R.id.message_button, "field 'mMessageButton'"), R.id.message_button, "field 'mMessageButton'");
  }

  @Override public void reset(T target) {
    target.mPhoneButton = null;
    target.mEmailButton = null;
    target.mWebsiteButton = null;
    target.mMessageButton = null;
  }
}
