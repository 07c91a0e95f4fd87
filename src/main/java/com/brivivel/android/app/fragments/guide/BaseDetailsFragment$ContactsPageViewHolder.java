package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.brivivel.android.app.widget.ProfileSocialButton;
import com.brivivel.pro_show.R;

import java.util.List;

/**
 * Holds the contacts page views. The page layout is shared with attendee profiles; a guide item
 * has only phone, email and website, so the social buttons are hidden.
 */
public class BaseDetailsFragment$ContactsPageViewHolder {
    @InjectView(R.id.phone_button) ProfileSocialButton mPhoneButton;
    @InjectView(R.id.email_button) ProfileSocialButton mEmailButton;
    @InjectView(R.id.website_button) ProfileSocialButton mWebsiteButton;
    @InjectViews({R.id.facebook_button, R.id.twitter_button, R.id.linked_in_button,
            R.id.google_plus_button, R.id.vcard_button}) List<View> unusedViews;

    public BaseDetailsFragment$ContactsPageViewHolder(View contactsPage) {
        ButterKnife.inject(this, contactsPage);

        for (View view : unusedViews) {
            view.setVisibility(View.GONE);
        }
    }
}
