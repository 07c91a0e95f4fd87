/*
 * First step of password recovery: sends the entered email to the social provider's
 * forgot-password call. On success it opens the second step in a ModalActivity, passing the same
 * email, and finishes the current activity. On failure it returns to the content state and shows
 * an alert about the email.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.widget.EditText;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordStep1Fragment extends BaseAppFragment implements Injectable {

    EditText emailEditText;
    ProgressLayout progressLayout;

    @Inject SocialProvider mSocialProvider;

    public static ResetPasswordStep1Fragment newInstance() {
        return new ResetPasswordStep1Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_step_1_password;
    }

    public void onRequestResetCodeClick() {
        // No local check is made before the request; the email goes to the provider exactly as
        // typed, even if it is empty.
        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        // Held in a local so the success lambda passes step 2 the exact text that was sent, not
        // whatever the field holds later.
        String email = emailEditText.getText().toString();
        addOnDestroyViewSubscription(mSocialProvider.profileForgotPassword(
                email).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {

                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    startActivity(ModalActivity.intent(getBaseActivity(), ResetPasswordStep2Fragment.newInstance(email)));
                    // Finishing after startActivity removes step 1 from the back stack, so going
                    // back from step 2 does not return here.
                    getBaseActivity().finish();
                },
                throwable -> {
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    Utils.showAlert(getActivity(), getString(R.string.error_please_check_your_email));
                }));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.forgot_password);
    }
}
