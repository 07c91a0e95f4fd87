/*
 * Shows an about screen with the app id line and offers three actions: opening the demo request
 * screen, composing a support email, and opening the dialer with a support number. onCreateView
 * inflates the layout and binds views with ButterKnife, which must happen before onViewCreated
 * writes the app id line. The email and call actions use system intents and show an alert when no
 * app can handle them.
 */
package com.brivivel.android.app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

public class PoweredByBrivivelFragment extends BaseFragment {

    public static PoweredByBrivivelFragment newInstance() {
        return new PoweredByBrivivelFragment();
    }

    protected View requestADemoButton;

    protected View contactUsEmailContainer;

    protected View contactUsCallContainer;

    TextView appIdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_powered_by_brivivel, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads appId from the hosting BaseActivity, so the fragment must be attached to one by
        // this point.
        appIdView.setText(String.format("App ID: %s   Version: %s", getBaseActivity().appId, "v2.6.3.4"));
    }

    public void onRequestADemoClick() {
        getBaseActivity().switchContent(RequestADemoFragment.newInstance(), Source.FRAGMENT, false, true);
    }

    public void onContactUsViaEmailClick() {
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@vendor.example"});

        try {
            // The chooser lets the user pick an app each time; when no activity can be started,
            // the catch shows an alert instead.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.send_email)));
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(),  getString(R.string.there_are_no_email_client_installed));
        }
    }

    public void onContactUsViaCallClick() {
        // ACTION_DIAL only prefills the dialer and places no call, so no call permission is
        // involved.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1-555-010-0199"));

        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(),  getString(R.string.cant_find_app_to_call));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.about_this_app);
    }
}
