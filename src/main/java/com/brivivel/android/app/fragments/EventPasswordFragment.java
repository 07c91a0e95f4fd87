/*
 * Asks for an access code and finishes the hosting activity with a result once the entry matches
 * the expected code. newInstance stores the expected code and a boolean flag in the arguments.
 * onViewCreated masks the input and raises the keyboard. onCheckInClick compares the entry: on a
 * match it returns RESULT_OK with the flag echoed back, and otherwise it shows an alert for a
 * blank or wrong entry.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.pro_show.R;

public class EventPasswordFragment extends BaseAppFragment {

    /**
     * Public because it is also the extra key in the result intent, so the caller reads the flag
     * back under this same name.
     */
    public static final String PARAM_IS_EVENTBRITE = "EventPasswordFragment.PARAM_IS_EVENTBRITE";
    private static final String PARAM_CODE = "EventPasswordFragment.PARAM_CODE";

    EditText accessCode;

    public static EventPasswordFragment newInstance(String eventCode, boolean isEventbrite) {
        Bundle args = new Bundle();
        args.putString(PARAM_CODE, eventCode);
        args.putBoolean(PARAM_IS_EVENTBRITE, isEventbrite);
        EventPasswordFragment eventPasswordFragment = new EventPasswordFragment();
        eventPasswordFragment.setArguments(args);
        return eventPasswordFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Masks the entry as dots and focuses the field so the soft keyboard can open immediately
        // for typing.
        accessCode.setTypeface(Typeface.DEFAULT);
        accessCode.setTransformationMethod(new PasswordTransformationMethod());
        accessCode.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(accessCode, 0);
    }

    public void onCheckInClick() {
        final String eventCode = getArguments().getString(PARAM_CODE);
        final boolean isEventbrite = getArguments().getBoolean(PARAM_IS_EVENTBRITE);
        final String enteredCode = accessCode.getText().toString();
        // The match is checked first and is exact and case-sensitive. A blank entry reaches the
        // empty-input alert only when it differs from the expected code.
        if (enteredCode.equals(eventCode)) {
            Intent intent = new Intent();
            intent.putExtra(PARAM_IS_EVENTBRITE, isEventbrite);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (TextUtils.isEmpty(enteredCode)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.please_enter_code)
                    .setMessage(R.string.please_enter_the_access_code)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.invalid_access_Code)
                    .setMessage(R.string.password_is_invalid_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.enter_password);
    }
}
