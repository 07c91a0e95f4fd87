/*
 * Collects a name, email and phone number for a demo request and sends them through
 * HoustonProvider. After a success it swaps the form for a success view; after a failure it
 * restores the form. The view fields come from the view injector and mHoustonProvider from
 * injection, and both must be set before onSubmitClick runs. Input is checked in a fixed order,
 * and the first problem is shown on its own field. Only input that passes every check turns on the
 * progress state and starts the request, whose result is handled on the main thread.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class RequestADemoFragment extends BaseAppFragment implements Injectable {

    /**
     * Hidden while a request runs and after a success; shown again only when the request reports
     * failure.
     */
    protected View formContainer;

    /* visible for view injector */ protected View successContainer;

    /* visible for view injector */ protected ProgressLayout progressLayout;

    /* visible for view injector */ protected View submitButton;

    /* visible for view injector */ protected TextView nameEditText;

    /* visible for view injector */ protected TextView emailEditText;

    /* visible for view injector */ protected TextView phoneEditText;

    @Inject
    /* visible for injection */ HoustonProvider mHoustonProvider;

    public static RequestADemoFragment newInstance() {
        return new RequestADemoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_a_demo;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onSubmitClick() {
        // Without a network only an alert appears; the form and its error markers stay as they
        // were.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
        } else {
            String name = nameEditText.getText().toString();
            String email = emailEditText.getText().toString();
            String phone = phoneEditText.getText().toString();

            // Checks stop at the first failure: a name of only spaces counts as empty, then an
            // empty email, then an email without '@'; for example, name "Ann" with email "abc"
            // fails only the third check. The values sent are untrimmed.
            if (TextUtils.isEmpty(name.trim())) {
                nameEditText.setError(getString(R.string.please_enter_your_name));
                nameEditText.requestFocus();
            } else if (TextUtils.isEmpty(email.trim())) {
                emailEditText.setError(getString(R.string.please_enter_email));
                emailEditText.requestFocus();
            } else if (!email.contains("@")) {
                emailEditText.setError(getString(R.string.please_enter_valid_email));
                emailEditText.requestFocus();
            } else {
                progressLayout.switchState(ProgressLayout.State.PROGRESS);
                formContainer.setVisibility(View.GONE);

                // Results are observed on the main thread because the callback changes views and
                // shows alerts.
                addOnDestroySubscription(
                        mHoustonProvider.requestADemo(name, email, "", phone)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(success -> {
                                    // true shows the success container; false shows an error alert
                                    // and puts the form back so the user can resubmit.
                                    if (success) {
                                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                                        formContainer.setVisibility(View.GONE);
                                        successContainer.setVisibility(View.VISIBLE);
                                    } else {
                                        Utils.showAlert(getActivity(), getString(R.string.error));
                                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                                        formContainer.setVisibility(View.VISIBLE);
                                        successContainer.setVisibility(View.GONE);
                                    }

                                    // Whatever the outcome, the keyboard is closed for the focused
                                    // view; with nothing focused this is skipped.
                                    View v = getActivity().getCurrentFocus();
                                    if (v != null) {
                                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                }));
            }
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.request_a_demo);
    }
}
