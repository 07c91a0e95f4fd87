package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.pro_show.R;

/**
 * Account settings at the app level of a multi-event app: the sign-in accounts of the profile and
 * the general settings with logout. Both are the panels that badge settings host for an event.
 */
public class AppSettingsFragment extends BaseAppFragment {

    public static AppSettingsFragment newInstance() {
        return new AppSettingsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child manager restores the panels after re-creation, so they are added only once.
        if (getChildFragmentManager().findFragmentById(R.id.accounts_panel) == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Not for a badge: every sign-in method is listed and no badge switches are shown.
            transaction.add(R.id.accounts_panel, SocialPanelFragment.newInstance(false, null));
            transaction.add(R.id.general_settings_panel, ProfileSettingsFragment.newInstance(true));
            transaction.commit();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settings);
    }
}
