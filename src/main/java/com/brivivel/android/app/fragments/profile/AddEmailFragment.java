/*
 * Lets a signed-in user attach an email and password to their profile. onAddEmailClick validates
 * the three fields in a fixed order and stops at the first failure, marking that field with an
 * error and focusing it. When all checks pass it shows the progress state, asks the social
 * provider to connect the credentials, then reloads the profile through the data facade and closes
 * the screen. A failure in either call returns to the content state and reports the error. The
 * view fields are filled by the matching view injector.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ActiveDrawableEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class AddEmailFragment extends BaseAppFragment implements Injectable {

    /**
     * Set by AddEmailFragment$$ViewInjector.inject and nulled by its reset, so these are usable
     * only while the fragment's view exists.
     */
    ActiveDrawableEditText emailEditText;
    ActiveDrawableEditText passwordEditText;
    ActiveDrawableEditText passwordRepeatEditText;
    ProgressLayout progressLayout;

    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject SocialProvider mSocialProvider;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_email;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void onAddEmailClick() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String passwordRepeat = passwordRepeatEditText.getText().toString();
        // Computed up front but consulted only after the email and password checks have passed.
        boolean isPasswordMatch = password.equals(passwordRepeat);

        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_your_email_here));
            emailEditText.requestFocus();
        } else if (!email.contains("@")) {
            emailEditText.setError(getString(R.string.email_is_not_valid));
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.password_can_not_be_empty));
            passwordEditText.requestFocus();
        } else if (password.length() < 6) {
            passwordEditText.setError(getString(R.string.password_is_too_short));
            passwordEditText.requestFocus();
        } else if (!isPasswordMatch) {
            passwordRepeatEditText.setError(getString(R.string.passwords_dont_match));
            passwordRepeatEditText.requestFocus();
        } else {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
            // once the email is connected, reload the profile before closing
            addOnDestroyViewSubscription(mSocialProvider.profileConnect(email, password)
                    .flatMap(result -> mReactiveDataFacade.updateProfile())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(profile -> closeFragment(), throwable -> {
                        // The progress state is cleared only on failure; on success the fragment
                        // closes instead.
                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                        // The throwable is handed to Utils.userError together with a localized
                        // message and a short label.
                        Utils.userError(
                                getActivity(),
                                throwable,
                                getString(R.string.could_not_proceed_at_the_moment_error),
                                "add email error");
                    }));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.add_email);
    }

}
