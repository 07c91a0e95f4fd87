package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Second step of the password reset: the code sent to the e-mail of step one and a new password.
 * The e-mail travels in the arguments, because the screen is re-created from them in its own
 * activity.
 */
public class ResetPasswordStep2Fragment extends BaseAppFragment implements Injectable {

    private static final String PARAM_EMAIL = "ResetPasswordStep2Fragment.PARAM_EMAIL";

    EditText resetCodeEditText;
    EditText newPasswordEditText;
    EditText passwordRepeatEditText;
    ProgressLayout progressLayout;

    @Inject SocialProvider mSocialProvider;

    private String mEmail;

    public static ResetPasswordStep2Fragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString(PARAM_EMAIL, email);
        ResetPasswordStep2Fragment fragment = new ResetPasswordStep2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_step_2_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEmail = getArguments().getString(PARAM_EMAIL);
    }

    /**
     * Checks run in order, and only the first failing field gets the error and focus, as when
     * changing the password.
     */
    public void onResetPasswordClick() {
        String code = resetCodeEditText.getText().toString().trim();
        String newPassword = newPasswordEditText.getText().toString();
        String repeatNewPassword = passwordRepeatEditText.getText().toString();

        if (TextUtils.isEmpty(code)) {
            resetCodeEditText.setError(getString(R.string.please_enter_reset_code));
            resetCodeEditText.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            newPasswordEditText.setError(getString(R.string.please_enter_new_password));
            newPasswordEditText.requestFocus();
        } else if (!newPassword.equals(repeatNewPassword)) {
            passwordRepeatEditText.setError(getString(R.string.passwords_dont_match));
            passwordRepeatEditText.requestFocus();
        } else {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);

            addOnDestroyViewSubscription(mSocialProvider.profileResetPassword(
                    mEmail,
                    code,
                    newPassword
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
                progressLayout.switchState(ProgressLayout.State.CONTENT);
                // Closing returns to the login screen that opened step one.
                closeFragment();
            }, throwable -> {
                progressLayout.switchState(ProgressLayout.State.CONTENT);
                // Every failure shows the same alert about the code.
                Utils.showAlert(getActivity(), getString(R.string.wrong_reset_code));
            }));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.forgot_password);
    }
}
