package com.brivivel.android.app.fragments.eventbrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.model.ProfileDataBundle;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Asks for the Eventbrite ticket of an event: the buyer's e-mail with the order number, or with
 * the ticket's barcode read by BarcodeScannerFragment. The server looks the ticket up; only a
 * ticket it finds is kept, so an event or app that requires a ticket stays closed without one.
 * <p>
 * The found ticket holder goes back to a screen waiting for it (the event card, under
 * "eventbrite_attendee"). Otherwise a logged-in user goes on to complete his profile with it, as
 * FlowUtils does for a saved ticket, and a user not logged in enters the app.
 */
public class EventbriteLoginFragment extends BaseAppFragment implements Injectable {

    public static final String PARAM_EVENTBRITE_ATTENDEE = "eventbrite_attendee";

    private static final String PARAM_EVENT_ID = "EventbriteLoginFragment.PARAM_EVENT_ID";
    private static final int REQUEST_CODE_SCAN = 34;

    EditText emailEditText;
    EditText orderEditText;
    ProgressLayout progressLayout;

    @AppId @Inject String appId;
    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject AppMetadataHelper mAppMetadataHelper;
    @Inject ObjectMapper mMapper;
    /**
     * SplashActivity reads the saved ticket from this graph's preferences, FlowUtils and
     * EventBadgeSettings from the application preferences, so it is saved to both.
     */
    @Inject SharedPreferences mPreferences;
    @ForApplication @Inject SharedPreferences mAppPreferences;

    private String mEventId;

    /**
     * eventId is the event the ticket is for; a single app passes "s_" + its app id.
     */
    public static EventbriteLoginFragment newInstance(String eventId) {
        Bundle args = new Bundle();
        args.putString(PARAM_EVENT_ID, eventId);
        EventbriteLoginFragment fragment = new EventbriteLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_eventbrite_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEventId = getArguments().getString(PARAM_EVENT_ID);
    }

    public void onLoginClick() {
        String email = emailEditText.getText().toString().trim();
        String orderId = orderEditText.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_email));
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(orderId)) {
            orderEditText.setError(getString(R.string.please_enter_order_number));
            orderEditText.requestFocus();
        } else {
            findTicket(email, orderId, null);
        }
    }

    /**
     * The barcode is looked up with the e-mail, so the e-mail is asked for first.
     */
    public void onScanTicketClick() {
        if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
            emailEditText.setError(getString(R.string.please_enter_email));
            emailEditText.requestFocus();
        } else {
            startActivityForResult(ModalActivity.intent(getBaseActivity(), BarcodeScannerFragment.newInstance()),
                    REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan leaves the form as it was.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            findTicket(emailEditText.getText().toString().trim(), null,
                    data.getStringExtra(BarcodeScannerFragment.PARAM_BARCODE));
        }
    }

    /**
     * Either the order id or the barcode is given. A refused lookup keeps the user here.
     */
    private void findTicket(String email, String orderId, String barcode) {
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        addOnDestroyViewSubscription(mSocialProvider.eventbriteAttendee(mEventId, email, orderId, barcode)
                .lift(RxUtils.explainRpcErrors("No valid ticket", getString(R.string.no_valid_ticket)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTicketFound, throwable -> {
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    Utils.userError(getActivity(), throwable, getString(R.string.can_not_login),
                            "eventbrite ticket lookup error");
                }));
    }

    private void onTicketFound(EventbriteAttendee attendee) {
        EventbriteAttendee.saveToPrefs(mPreferences, mMapper, attendee);
        EventbriteAttendee.saveToPrefs(mAppPreferences, mMapper, attendee);

        if (getActivity().getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra(PARAM_EVENTBRITE_ATTENDEE, attendee);
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
            return;
        }

        addOnDestroyViewSubscription(mReactiveDataFacade.getProfileUpdates()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    if (profile != null) {
                        getBaseActivity().switchContent(EventBadgeSettings.newInstanceCompleteProfileSE(
                                ProfileDataBundle.fromEventbriteAttendee(attendee), attendee));
                    } else {
                        // The same entry as SplashActivity takes once the ticket is saved.
                        Intent intent = new Intent(getActivity(),
                                mAppMetadataHelper.isSocial() ? MainActivity.class : GuideActivity.class);
                        BaseAppActivity.putArgs(intent, appId, null);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }, throwable -> {
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    Utils.userError(getActivity(), throwable, getString(R.string.unknown_error),
                            "profile loading error");
                }));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.eventbrite_ticket);
    }
}
