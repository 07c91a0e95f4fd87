package com.brivivel.android.app.activities.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.slidingmenu.LeftMenuFragment;
import com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Shell of the social app: a toolbar over the content and a left drawer holding LeftMenuFragment.
 * The toolbar carries the notifications item on screens that ask for it; its icon tells whether
 * there are notifications the user has not cleared.
 */
public abstract class BaseNavigationDrawerActivity extends BaseMainActivity {

    @Inject ReactiveDataFacade mReactiveDataFacade;

    @InjectView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @InjectView(R.id.activity_toolbar) Toolbar mToolbar;
    @InjectView(R.id.toolbar_padding_view) View mToolbarPaddingView;

    /**
     * When set, leaving the activity needs no confirmation (see canExit).
     */
    protected boolean mSkipExitConfirmation;

    private ActionBarDrawerToggle mDrawerToggle;

    private Subscription mNotificationsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);

        // Started over other screens of the app, back returns to them and does not leave the app.
        mSkipExitConfirmation = !isTaskRoot();

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.open_menu, R.string.close_menu);
        // The root activity opens the menu from the toolbar; a details screen shows the up arrow,
        // which goes back.
        mDrawerToggle.setDrawerIndicatorEnabled(this instanceof MainActivity);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // On recreation the fragment manager restores the menu fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.left_menu_frame, new LeftMenuFragment())
                    .commit();
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                configureForFragment(getCurrentFragment());
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mNotificationsSubscription = mReactiveDataFacade.getNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notifications -> setHasNewNotifications(hasUnclearedNotifications(notifications)),
                        error -> Timber.e(error, "notifications"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNotificationsSubscription != null) {
            mNotificationsSubscription.unsubscribe();
            mNotificationsSubscription = null;
        }
    }

    /**
     * An event's own graph opens its timeline; the application graph opens the events list, or
     * the timeline in a single-event app.
     */
    @Override
    protected BaseFragment createStageFragment(AppStageConfig appStageConfig) {
        return createDefaultFragment(eventId != null);
    }

    @Override
    protected void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commitAllowingStateLoss();
        configureForFragment(fragment);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Title, toolbar and options menu follow the fragment shown. A fragment with its own toolbar
     * hides this one; a fragment laid out under the toolbar gets no padding for it.
     */
    private void configureForFragment(BaseFragment fragment) {
        setupTitle(fragment);
        final boolean hideToolbar = fragment != null && fragment.hideSystemToolbar();
        final boolean belowToolbar = fragment != null && fragment.isBelowToolbar();
        mToolbar.setVisibility(hideToolbar ? View.GONE : View.VISIBLE);
        mToolbarPaddingView.setVisibility(hideToolbar || belowToolbar ? View.GONE : View.VISIBLE);
        supportInvalidateOptionsMenu();
    }

    private BaseFragment getCurrentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void setStatusBarColor(int color) {
        super.setStatusBarColor(color);
        mDrawerLayout.setStatusBarBackgroundColor(Utils.darkerColor(color));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isNotificationMenuVisible()) {
            getMenuInflater().inflate(R.menu.notifications, menu);
            menu.findItem(R.id.menu_notifications).setIcon(hasNewNotifications
                    ? R.drawable.ic_notifications_new
                    : R.drawable.ic_notifications);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_notifications) {
            switchContent(new NotificationCenterFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An open drawer is closed first. Leaving the activity, when its back stack is empty, asks
     * canExit.
     */
    @Override
    protected boolean canNavigateBack() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return false;
        }
        return getSupportFragmentManager().getBackStackEntryCount() > 0 || canExit();
    }

    /**
     * Subclasses return false to keep the activity open on this back press.
     */
    protected boolean canExit() {
        return true;
    }

    /**
     * Same rule as the notification center: a notification counts until its event's clear
     * version sorts at or after its id.
     */
    private boolean hasUnclearedNotifications(List<Notification> notifications) {
        if (notifications == null) {
            return false;
        }
        final Map<String, String> clearVersions = new HashMap<>();
        getBriefcaseHelper().forEach(NotificationClearBriefcase.class, briefcase ->
                clearVersions.put(briefcase.id.substring("nc:clear".length() + 1), briefcase.attrs.version));
        for (Notification notification : notifications) {
            final String clearVersion = clearVersions.get(notification.getEvent());
            if (clearVersion == null || clearVersion.compareTo(notification.getId()) < 0) {
                return true;
            }
        }
        return false;
    }
}
