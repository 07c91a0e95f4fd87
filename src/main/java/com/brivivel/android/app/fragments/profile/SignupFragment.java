package com.brivivel.android.app.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.SocialButtonsFragment;
import com.brivivel.android.app.fragments.SocialButtonsListener;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

/**
 * Creates an account with an e-mail and password, or signs in with a social network through the
 * embedded SocialButtonsFragment. nextEventId is filled by SignupFragmentBuilder.injectArguments
 * and handed on to the login screen.
 */
public class SignupFragment extends BaseLoginFragment implements SocialButtonsListener {

    EditText emailEditText;
    EditText passwordEditText;
    EditText passwordRepeatEditText;
    ProgressLayout progressLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signup;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child manager keeps the buttons across view and fragment re-creation, so they are
        // added only once.
        if (getChildFragmentManager().findFragmentById(R.id.social_buttons_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.social_buttons_container, new SocialButtonsFragment())
                    .commit();
        }
    }

    /**
     * Checks run top to bottom, as when adding an e-mail to a profile. Only the first failing
     * field gets the error and focus.
     */
    public void onSignupClick() {
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        String passwordRepeat = passwordRepeatEditText.getText().toString();

        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_email));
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
        } else if (!password.equals(passwordRepeat)) {
            passwordRepeatEditText.setError(getString(R.string.passwords_dont_match));
            passwordRepeatEditText.requestFocus();
        } else {
            signupWithEmail(email, password);
        }
    }

    /**
     * The typed e-mail and nextEventId go with the user to the login screen.
     */
    public void onLoginClick() {
        getBaseActivity().switchContent(
                LoginFragment.newInstance(emailEditText.getText().toString().trim(), nextEventId));
    }

    /**
     * Progress may be switched after the view is gone, when the view fields are already reset.
     */
    @Override
    protected void showProgress() {
        if (progressLayout != null) {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);
        }
    }

    @Override
    protected void hideProgress() {
        if (progressLayout != null) {
            progressLayout.switchState(ProgressLayout.State.CONTENT);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.sign_up);
    }
}
