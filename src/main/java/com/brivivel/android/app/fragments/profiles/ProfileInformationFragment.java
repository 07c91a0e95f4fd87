package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * First page of the attendee profile header: the badge's avatar, name, position and company. The
 * parent fragment must be an AttendeeProfileHost.
 */
public class ProfileInformationFragment extends BaseAppFragment {

    ImageView mPhotoImageView;
    TextView mNameTextView;
    TextView mPositionTextView;
    TextView mCompanyTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.page_speaker_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(((AttendeeProfileHost) getParentFragment()).getAttendeeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindAttendee, error -> Timber.e(error, "profile information error")));
    }

    private void bindAttendee(Attendee attendee) {
        BadgeAttributes attrs = attendee.badge.attrs;
        Utils.loadAvatarOrDefault(getActivity(), attrs.icon, mPhotoImageView);
        Utils.setValueOrHide(attrs.name, mNameTextView);
        Utils.setValueOrHide(attrs.position, mPositionTextView);
        Utils.setValueOrHide(attrs.company, mCompanyTextView);
    }
}
