/*
 * Shows a stack of fragments under a support action bar; the toolbar's visibility, the padding
 * view and the title follow the fragment in the content frame. intent() packs the fragment's class
 * name, its arguments and an up-navigation flag. onCreate adds the first fragment, and
 * switchContent replaces it while pushing onto the back stack. A back stack listener runs
 * configureToolbarForFragment again on each stack change, so popping back restores the earlier
 * fragment's toolbar setup.
 */
package com.brivivel.android.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.internal.VersionUtils;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * Activity that launches a specified fragment.
 * To launch a fragment, prefer to use static intent() methods.
 */
public class ModalEventActivity extends BaseAppActivity {

    /**
     * Extra key for the up flag; onCreate reads it with a default of true, so an intent without it
     * still shows the arrow.
     */
    public static final String ADD_UP = "addUp";

    View mToolbarPaddingView;

    Toolbar mActivityToolbar;

    /**
     * Prepares intent to launch an activity with fragment.
     *
     * @param addUp    whether to show up navigation in this activity
     */
    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment, boolean addUp) {
        Intent intent = new Intent(context, ModalEventActivity.class);
        putArgs(intent, appId, eventId);
        intent
                .putExtra("fragmentName", fragment.getClass().getName())
                .putExtra("fragmentArgs", fragment.getArguments())
                .putExtra(ADD_UP, addUp);
        return intent;
    }

    /**
     * Prepares intent to launch an activity with fragment.
     * Back navigation arrow will be set up.
     */
    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment) {
        return intent(context, appId, eventId, fragment, true);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int appColor = getAppColor();

        if (VersionUtils.isAtLeastL()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Utils.darkerColor(appColor));
        }

        setContentView(R.layout.activity_modal_event);
        ButterKnife.inject(this);
        // The toolbar must be the support action bar before getSupportActionBar is used below and
        // before the home button can reach onOptionsItemSelected.
        setSupportActionBar(mActivityToolbar);

        final FragmentManager supportFragmentManager = getSupportFragmentManager();

        supportFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Reads whichever fragment the content frame shows after the change, such as the
                // previous one after Back.
                configureToolbarForFragment((BaseAppFragment) supportFragmentManager.findFragmentById(R.id.content_frame));
            }
        });

        // this is the primary up navigation affordance
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Up is enabled above in every case; a false flag, e.g. intent(..., false), only removes
        // the navigation icon.
        if (!getIntent().getBooleanExtra(ADD_UP, true)) {
            mActivityToolbar.setNavigationIcon(null);
        }

        if (savedInstanceState == null) {
            BaseAppFragment fragment =
                    (BaseAppFragment) BaseAppFragment.instantiate(this, getIntent().getStringExtra("fragmentName"),
                            getIntent().getBundleExtra("fragmentArgs"));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commit();

            // configure display mode
            configureToolbarForFragment(fragment);
        }
    }

    /**
     * When the fragment hides the system toolbar, both the toolbar and the padding view go;
     * otherwise the toolbar shows and the padding view shows only for a fragment that is not below
     * the toolbar. The title is set in both cases.
     */
    private void configureToolbarForFragment(BaseFragment fragment) {
        if (fragment.hideSystemToolbar()) {
            mToolbarPaddingView.setVisibility(View.GONE);
            mActivityToolbar.setVisibility(View.GONE);
        }
        else {
            mActivityToolbar.setVisibility(View.VISIBLE);
            mToolbarPaddingView.setVisibility(fragment.isBelowToolbar() ? View.GONE : View.VISIBLE);
        }

        mActivityToolbar.setTitle(fragment.getTitle(this));
    }

    /**
     * The addToBackStack and animated arguments are not consulted: each call replaces the content
     * frame and pushes the transaction, so Back returns to the previous fragment.
     */
    @Override
    public void switchContent(final BaseFragment fragment, boolean addToBackStack, boolean animated) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null); // always added to the back stack

        transaction.commit();
        // commit runs later, so configuring here updates the toolbar at once instead of waiting
        // for the back stack listener.
        configureToolbarForFragment(fragment);
    }

    @Override
    public Toolbar getToolbar() {
        return mActivityToolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes the whole activity instead of popping the fragment back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
