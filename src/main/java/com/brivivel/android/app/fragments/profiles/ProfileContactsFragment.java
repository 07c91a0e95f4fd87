package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.ConverstationsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Contacts page of the attendee profile header: the badge's phone, email and website, each shown
 * only when set. A tap calls, writes or opens it; a long press shows the value. An attendee of the
 * event the user is checked in to gets a private message from here; on his own profile the user
 * finds his conversations instead. The parent fragment must be an AttendeeProfileHost.
 */
public class ProfileContactsFragment extends BaseAppFragment implements Injectable {

    View mPhoneButton;
    View mEmailButton;
    View mWebsiteButton;
    TextView mMessageButton;

    @Inject ReactiveDataFacade mReactiveDataFacade;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_profile_header_page_connect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(((AttendeeProfileHost) getParentFragment()).getAttendeeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::bindAttendee, error -> Timber.e(error, "profile contacts error")));

        addOnDestroyViewSubscription(Observable.combineLatest(
                ((AttendeeProfileHost) getParentFragment()).getAttendeeObservable(),
                mReactiveDataFacade.getMyAttendeeUpdates(),
                Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> bindMessageButton(pair.first, pair.second),
                        error -> Timber.e(error, "profile message button error")));
    }

    /**
     * Without an attendee of his own in this event (not logged in or not checked in) the user has
     * no badge to write from, so the button stays hidden.
     */
    private void bindMessageButton(Attendee attendee, Attendee me) {
        if (me == null) {
            mMessageButton.setVisibility(View.GONE);
            return;
        }
        mMessageButton.setVisibility(View.VISIBLE);
        if (attendee.id.equals(me.id)) {
            mMessageButton.setText(R.string.messages);
            mMessageButton.setOnClickListener(v -> getBaseActivity().switchContent(ConverstationsFragment.newInstance()));
        } else {
            mMessageButton.setText(R.string.message);
            mMessageButton.setOnClickListener(v -> getBaseActivity().switchContent(
                    ChatFragment.newInstance(attendee.badge.id, me.badge.id, attendee.badge.attrs.name)));
        }
    }

    private void bindAttendee(Attendee attendee) {
        BadgeAttributes attrs = attendee.badge.attrs;
        bindContact(mPhoneButton, attrs.phone, v -> IntentUtils.showDialer(v.getContext(), attrs.phone));
        bindContact(mEmailButton, attrs.email, v -> IntentUtils.sendEmail(v.getContext(), attrs.email));
        bindContact(mWebsiteButton, attrs.website, v -> IntentUtils.openBrowser(v.getContext(), attrs.website));
    }

    private static void bindContact(View button, String value, View.OnClickListener action) {
        if (TextUtils.isEmpty(value)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(action);
        // Returning true consumes the long press, so the click action does not also fire.
        button.setOnLongClickListener(v -> {
            Toast.makeText(v.getContext(), value, Toast.LENGTH_SHORT).show();
            return true;
        });
    }
}
