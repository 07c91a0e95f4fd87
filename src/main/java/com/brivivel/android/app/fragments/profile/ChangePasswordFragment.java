/*
 * Changes the account password after checking the form. onChangePasswordClicked checks the
 * current, new and repeated passwords in turn, flagging and focusing the first field that fails.
 * It then shows progress and asks the social provider to replace the current password with the new
 * one. Success returns to the content state and closes the fragment; failure returns to content
 * and shows an alert about the current password.
 */
package com.brivivel.android.app.fragments.profile;

import android.content.Context;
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

public class ChangePasswordFragment extends BaseAppFragment implements Injectable {

    ProgressLayout progressLayout;

    EditText currentPasswordEditView;
    EditText newPasswordEditView;
    EditText repeatEditView;

    @Inject SocialProvider mSocialProvider;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    /**
     * Only one error is shown per tap: the first failing check wins and the remaining checks are
     * skipped.
     */
    public void onChangePasswordClicked() {
        String currentPassword = currentPasswordEditView.getText().toString();
        String newPassword = newPasswordEditView.getText().toString();
        String repeatNewPassword = repeatEditView.getText().toString();

        if (TextUtils.isEmpty(currentPassword)) {
            currentPasswordEditView.setError(getString(R.string.please_enter_current_password));
            currentPasswordEditView.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            newPasswordEditView.setError(getString(R.string.please_enter_new_password));
            newPasswordEditView.requestFocus();
        } else if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(repeatNewPassword)) {
            repeatEditView.setError(getString(R.string.please_enter_new_password));
            repeatEditView.requestFocus();
        } else if (!newPassword.equals(repeatNewPassword)) {
            repeatEditView.setError(getString(R.string.passwords_dont_match));
            repeatEditView.requestFocus();
        } else {
            progressLayout.switchState(ProgressLayout.State.PROGRESS);

            addOnDestroyViewSubscription(mSocialProvider.accountChangePassword(
                    currentPassword,
                    newPassword
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(userId -> {
                progressLayout.switchState(ProgressLayout.State.CONTENT);
                closeFragment();
            }, throwable -> {
                progressLayout.switchState(ProgressLayout.State.CONTENT);
                // The throwable is not inspected, so every failure shows this one message.
                Utils.showAlert(getActivity(), getString(R.string.error_please_check_your_current_password));
            }));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.change_password);
    }
}
