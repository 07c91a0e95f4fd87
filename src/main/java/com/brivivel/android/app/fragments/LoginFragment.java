package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.fragments.profile.ResetPasswordStep1Fragment;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

/**
 * Logs in with an e-mail and password, or with a social network through the embedded
 * SocialButtonsFragment. The e-mail and nextEventId travel in the arguments.
 */
public class LoginFragment extends BaseLoginFragment implements SocialButtonsListener {

    private static final String PARAM_EMAIL = "LoginFragment.PARAM_EMAIL";
    private static final String PARAM_NEXT_EVENT_ID = "LoginFragment.PARAM_NEXT_EVENT_ID";

    EditText emailEditText;
    EditText passwordEditText;
    ProgressLayout progressLayout;

    /**
     * The e-mail, which may be null, only prefills the field.
     */
    public static LoginFragment newInstance(String email) {
        return newInstance(email, null);
    }

    public static LoginFragment newInstance(String email, String nextEventId) {
        Bundle args = new Bundle();
        args.putString(PARAM_EMAIL, email);
        args.putString(PARAM_NEXT_EVENT_ID, nextEventId);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nextEventId = getArguments().getString(PARAM_NEXT_EVENT_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A restored view keeps what the user typed, so the argument fills only a new one.
        if (savedInstanceState == null) {
            emailEditText.setText(getArguments().getString(PARAM_EMAIL));
        }

        // The child manager keeps the buttons across view and fragment re-creation, so they are
        // added only once.
        if (getChildFragmentManager().findFragmentById(R.id.social_buttons_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.social_buttons_container, new SocialButtonsFragment())
                    .commit();
        }
    }

    /**
     * Empty fields are stopped here; a wrong pair is refused by the server.
     */
    public void onLoginClick() {
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        if (TextUtils.isEmpty(email)) {
            emailEditText.setError(getString(R.string.please_enter_email));
            emailEditText.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.password_can_not_be_empty));
            passwordEditText.requestFocus();
        } else {
            loginWithEmail(email, password);
        }
    }

    /**
     * The reset screens run in their own activity, which closes back to this screen.
     */
    public void onForgotPasswordClick() {
        startActivity(ModalActivity.intent(getBaseActivity(), ResetPasswordStep1Fragment.newInstance()));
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
        return context.getString(R.string.log_in);
    }
}
