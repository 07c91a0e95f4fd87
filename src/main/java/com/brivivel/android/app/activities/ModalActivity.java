/*
 * Shows one fragment full screen under a toolbar tinted with the app color, whose navigation
 * button finishes the activity. A caller builds the launch intent with intent(), which stores the
 * fragment's class name and argument bundle as extras next to the app and event ids. onCreate
 * reads those extras back, builds a fresh fragment from them and adds it to the content frame, but
 * only on first creation.
 */
package com.brivivel.android.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.internal.VersionUtils;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

/**
 * Activity that launches a specified fragment.
 * To launch a fragment, prefer TO USE static intent() methods.
 */
public class ModalActivity extends BaseAppActivity {

    /**
     * Package-private so the generated injector in this package can assign them; both stay null
     * until ButterKnife.inject runs in onCreate.
     */
    Toolbar mToolbar;
    FrameLayout mContentFrame;

    /**
     * Prepares intent to launch an activity with fragment.
     */
    public static Intent intent(Context context, String appId, String eventId, BaseFragment fragment) {
        Intent intent = new Intent(context, ModalActivity.class);
        putArgs(intent, appId, eventId);
        intent
                .putExtra("fragmentName", fragment.getClass().getName())
                .putExtra("fragmentArgs", fragment.getArguments());
        return intent;
    }

    public static Intent intent(BaseAppActivity activity, BaseFragment fragment) {
        return intent(activity, activity.appId, activity.eventId, fragment);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int appColor = getAppColor();

        // setStatusBarColor needs API 21, and it takes effect only with the bar-background flag
        // added and the translucent flag cleared.
        if (VersionUtils.isAtLeastL()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Utils.darkerColor(appColor));
        }

        setContentView(R.layout.activity_modal);
        // Must follow setContentView, since the injector looks the required views up in the
        // inflated layout.
        ButterKnife.inject(this);
        mToolbar.setBackgroundColor(appColor);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy; the title is not set on that path.
        if (savedInstanceState == null) {
            BaseFragment fragment =
                    (BaseFragment) BaseFragment.instantiate(this, getIntent().getStringExtra("fragmentName"),
                            getIntent().getBundleExtra("fragmentArgs"));
            mToolbar.setTitle(fragment.getTitle(this));

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commit();
        }

    }

}
