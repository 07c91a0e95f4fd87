package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Details page of the attendee profile header: the profile's "about" text and "url" link, and the
 * attendee's interests (tags). The parent fragment must be an AttendeeProfileHost.
 */
public class ProfileTagsFragment extends BaseAppFragment {

    TextView mAboutTextView;
    TextView mUrlTextView;
    View mInterestsHeader;
    ViewGroup mInterestsLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.page_profile_tags;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(((AttendeeProfileHost) getParentFragment()).getAttendeeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindAttendee, error -> Timber.e(error, "profile details error")));
    }

    private void bindAttendee(Attendee attendee) {
        Utils.setValueOrHide(attendee.profile.has("about") ? attendee.profile.settings.get("about") : null, mAboutTextView);
        Utils.setValueOrHide(attendee.profile.has("url") ? attendee.profile.settings.get("url") : null, mUrlTextView);

        // Cleared first, since every update of the attendee binds again.
        mInterestsLayout.removeAllViews();
        boolean hasTags = attendee.tags != null && !attendee.tags.isEmpty();
        mInterestsHeader.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        if (hasTags) {
            LayoutInflater inflater = LayoutInflater.from(mInterestsLayout.getContext());
            for (BadgeTag tag : attendee.tags) {
                if (TextUtils.isEmpty(tag.name)) {
                    continue;
                }
                TextView tagView = (TextView) inflater.inflate(R.layout.widget_profile_interest, mInterestsLayout, false);
                tagView.setText(tag.name);
                mInterestsLayout.addView(tagView);
            }
        }
    }
}
