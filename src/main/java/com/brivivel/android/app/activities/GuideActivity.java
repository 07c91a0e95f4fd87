/*
 * Hosts the guide screen, where a bottom tab bar of home, bookmarks, notes and search tabs swaps
 * fragments into content_frame. Each tab builds its fragment and hands it to switchContent.
 * showFragment then highlights the tab that matches the fragment's type, replaces the content,
 * sets the title and shows or hides the toolbar. The home fragment is picked from the app config's
 * homeType and cached in mInitialFragment. While the keyboard is open the tab bar is hidden, and
 * toolbar visibility is kept across saved state.
 */
package com.brivivel.android.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.android.app.fragments.bookmarks.FeatureBookmarksFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardFragment;
import com.brivivel.android.app.fragments.guide.GuideDashboardListFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.fragments.slidingmenu.SearchFragment;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;

public class GuideActivity extends BaseMainActivity {

    private static final String SAVED_STATE_HIDE_TOOLBAR = "hide_toolbar";

    @Inject ReminderHelper mReminderHelper;
    @Inject @AppId String appId;
    @Inject AppMetadataHelper appMetadataHelper;

    @InjectView(R.id.guide_root_home) View guideRootHome;
    @InjectView(R.id.guide_root_bookmarks) View guideRootBookmarks;
    @InjectView(R.id.guide_root_notes) View guideRootNotes;
    @InjectView(R.id.guide_root_search) View guideRootSearch;
    @InjectView(R.id.bottom_tab_bar) View bottomTabBar;
    @InjectView(R.id.no_internet_connection) View noInternetConnectionView2;

    @InjectView(R.id.activity_toolbar) protected Toolbar toolbar;

    /**
     * Cached start fragment, filled by createStageFragment or by the config lookup in
     * switchToStartFragment. The home tab reuses it.
     */
    private BaseFragment mInitialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.inject, since injection looks the views
        // up in it; setSupportActionBar comes after so toolbar is no longer null.
        setContentView(R.layout.activity_guide);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Home starts out highlighted; showFragment moves the highlight later.
        guideRootHome.setSelected(true);

        guideRootHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartFragmentClick();
            }
        });
        guideRootBookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookmarkByEventFragment fragment = BookmarkByEventFragment.newInstance();
                Bundle args = new Bundle();
                // Marks the fragment as opened from the guide tabs; the search and notes tabs set
                // the same flag.
                args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
                fragment.setArguments(args);

                switchContent(fragment, Source.FRAGMENT, true, false);
            }
        });
        guideRootSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
                SearchFragment fragment = new SearchFragment();
                fragment.setArguments(args);

                switchContent(fragment, Source.FRAGMENT, true, false);
            }
        });
        guideRootNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putBoolean("BaseAppFragment.PARAM_IS_LAUNCHED_FROM_GUIDE", true);
                NotesFragment fragment = NotesFragment.newInstance();
                fragment.setArguments(args);

                switchContent(fragment, Source.FRAGMENT, true, false);
            }
        });

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // After a back-stack pop, the fragment now in content_frame sets the title. The
                // cast assumes every fragment placed there is a BaseAppFragment.
                BaseAppFragment f = (BaseAppFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);

                setupTitle(f);
            }
        });

        mReminderHelper.updateReminderNotifications();

        // hide tabs when keyboard appears on screen

        final View root = findViewById(R.id.drawer_layout);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The keyboard counts as shown when the root view is taller than the drawer layout
                // by more than the threshold Utils.dipToPixels gives for 100. With a 1920 px root,
                // a 1100 px drawer layout and a 300 px threshold, 820 > 300 and the tab bar is set
                // GONE.
                boolean hasKeyboard = root.getRootView().getHeight() - root.getHeight() > Utils.dipToPixels(GuideActivity.this, 100);
                bottomTabBar.setVisibility(hasKeyboard ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void showFragment(BaseFragment fragment) {
        // All four tabs are cleared first, so exactly one is selected after the branch below.
        guideRootHome.setSelected(false);
        guideRootBookmarks.setSelected(false);
        guideRootNotes.setSelected(false);
        guideRootSearch.setSelected(false);

        // Fragments of any type not listed here fall to home, including both dashboard variants,
        // and only that branch resets the toolbar title to the application name.
        if (fragment instanceof BookmarkByEventFragment || fragment instanceof FeatureBookmarksFragment) {
            guideRootBookmarks.setSelected(true);
        } else if (fragment instanceof NotesFragment || fragment instanceof NewNoteFragment || fragment instanceof ViewNoteFragment) {
            guideRootNotes.setSelected(true);
        } else if (fragment instanceof SearchFragment) {
            guideRootSearch.setSelected(true);
        } else {
            guideRootHome.setSelected(true);
            toolbar.setTitle(mAppMetadataHelper.getApplicationName());
        }

        // commitAllowingStateLoss does not throw when called after state has been saved, but the
        // replacement may then be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();

        setupTitle(fragment);

        // Read into a final local so the anonymous Action0 can capture it.
        final boolean hideSystemToolbar = fragment.hideSystemToolbar();

        Utils.nullSafe(new Action0() {
            @Override
            public void call() {
                getToolbar().setVisibility(hideSystemToolbar ? View.GONE : View.VISIBLE);
            }
        });
    }


    @Override
    protected BaseFragment createStageFragment(AppStageConfig config) {
        // The cast is unchecked, so config.data must be an AppConfigDetails here. homeType is
        // lowercased, so "List" or "LIST" also select the list dashboard.
        AppConfigDetails details = (AppConfigDetails) config.data;
        if (details.appearance.homeType.toLowerCase().equals("list")) {
            mInitialFragment = GuideDashboardListFragment.newInstance();
        } else {
            mInitialFragment = new GuideDashboardFragment();
        }
        return mInitialFragment;
    }

    public void onStartFragmentClick() {
        switchToStartFragment();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private void switchToStartFragment() {
        if (mInitialFragment != null) {
            // Reuses the cached instance instead of building a new dashboard.
            switchContent(mInitialFragment, true, false);
        } else {
            // first() takes a single config emission and then ends the subscription. If data is
            // not an AppConfigDetails, nothing is switched and the cache stays null.
            getHoustonProvider().getApplicationConfig().first().subscribe(new Action1<AppStageConfig>() {
                @Override
                public void call(AppStageConfig config) {
                    if (config.data instanceof AppConfigDetails) {
                        if (((AppConfigDetails) config.data).appearance.homeType.toLowerCase().equals("list")) {
                            mInitialFragment = GuideDashboardListFragment.newInstance();
                        } else {
                            mInitialFragment = new GuideDashboardFragment();
                        }
                        switchContent(mInitialFragment, true, false);
                    }
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the toolbar's visibility constant under the key, with View.VISIBLE passed to
        // nullSafe as the fallback value.
        outState.putInt(SAVED_STATE_HIDE_TOOLBAR, Utils.nullSafe(new Func0<Integer>() {
            @Override
            public Integer call() {
                return getToolbar().getVisibility();
            }
        }, View.VISIBLE));
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Utils.nullSafe(new Action0() {
            @Override
            public void call() {
                // Falls back to View.VISIBLE when the bundle has no saved value for the key.
                getToolbar().setVisibility(savedInstanceState.getInt(SAVED_STATE_HIDE_TOOLBAR, View.VISIBLE));
            }
        });
    }

    public void showGuideTabBar() {
    }

    public void hideGuideTabBar() {
    }

    @Override
    protected void setStatusBarColor(int color) {
        super.setStatusBarColor(color);

        // Window.setStatusBarColor exists only from API 21. The FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // flag must be set for the window to paint the status bar, which gets the value
        // Utils.darkerColor returns for color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Utils.darkerColor(color));
        }
    }

}
