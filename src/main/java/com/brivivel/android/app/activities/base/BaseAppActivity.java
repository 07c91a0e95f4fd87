/*
 * Abstract base for screens tied to an app stage id and an optional event id. onCreate reads both
 * ids from the launching intent, gets the object graph for them from the application, and injects
 * itself before super.onCreate. Between onStart and onStop, a subscription shows or hides a
 * no-internet banner. Between onResume and onPause, a subscription loads the stage config, saves
 * its color and sets the toolbar color and title. putArgs writes the intent extras that onCreate
 * reads back.
 */
package com.brivivel.android.app.activities.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brivivel.android.app.BaseBrivivelApplication;
import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.config.ConfigDetails$AppStageType;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.receivers.NetworkChangeReceiver;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import dagger.ObjectGraph;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.content.ContentObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public abstract class BaseAppActivity extends BaseActivity {
    /**
     * Intent extra keys shared by putArgs and onCreate.
     */
    public static final String APP_ID = "mAppStageId";
    public static final String EVENT_ID = "eventId";
    /**
     * Key in mAppSharedPreferences for the last color taken from the config; -14377763 is the
     * default wherever it is read.
     */
    public static final String APP_COLOR = "app_color";

    @Inject
    BriefcaseHelper mBriefcaseHelper;

    @Inject
    HoustonProvider mHoustonProvider;

    @Inject
    @BriefcaseEventId
    String mBriefcaseEventId;

    @ForApplication
    @Inject
    SharedPreferences mAppSharedPreferences;

    @Inject
    SharedPreferences mEventSharedPreferences;

    @Inject
    public AppMetadataHelper mAppMetadataHelper;

    /**
     * Fallback toolbar title, set from the first config that arrives and kept afterwards.
     */
    protected String appTitle;

    /**
     * Graph built for this activity's ids; onCreate injects the activity with it and
     * inject(Object) fills other objects from it.
     */
    private ObjectGraph mObjectGraph;
    private CompositeSubscription mPauseSubscription;

    /**
     * set() unsubscribes whatever it held before, so a repeated onStart never leaves two banner
     * listeners running.
     */
    private SerialSubscription noInternetSubscription = new SerialSubscription();

    public @Deprecated
    Toolbar getToolbar() {
        return null;
    }

    /**
     * Example: appId "42" with eventId "s_42" stores a null event id; any other eventId is stored
     * unchanged.
     */
    public static void putArgs(Intent intent, String appId, String eventId) {
        if (("s_" + appId).equals(eventId)) {
            eventId = null;
        }
        intent.putExtra(APP_ID, appId);
        intent.putExtra(EVENT_ID, eventId);
    }

    public BriefcaseHelper getBriefcaseHelper() {
        return mBriefcaseHelper;
    }

    public KeenHelper getKeenHelper() {
        return mKeenHelper;
    }

    public String getBriefcaseEventId() {
        return mBriefcaseEventId;
    }

    public HoustonProvider getHoustonProvider() {
        return mHoustonProvider;
    }

    public SharedPreferences getAppSharedPreferences() {
        return mAppSharedPreferences;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Bundle intentExtras = getIntent().getExtras();
        String appId = intentExtras.getString(APP_ID);
        String eventId = intentExtras.getString(EVENT_ID);
        final BaseBrivivelApplication app = BrivivelApplication.getApp(this);
        mObjectGraph = app.getOrCreateObjectGraph(appId, eventId);
        // Injection happens before super.onCreate, so BaseActivity and subclass code in onCreate
        // already see the injected fields.
        mObjectGraph.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Utils.nullSafe(()->{
            findViewById(R.id.studio_tool_container).setVisibility(View.GONE);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only layouts that contain a no_internet_connection view get the banner subscription.
        final View view = findViewById(R.id.no_internet_connection);
        if (view != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // concat first emits one fixed key so the banner is set at once, then each matching
            // key change from the default preferences. map ignores the key and asks isOnline, and
            // bindActivity ties delivery to this activity on the main thread.
            final Subscription subscription = AppObservable
                           .bindActivity(this, Observable
                           .concat(
                                   Observable.just("NetworkChangeReceiver.KEY_IS_ONLINE"),
                                   ContentObservable
                                           .fromSharedPreferencesChanges(sharedPreferences)
                                           .filter(key -> {
                                               Timber.d("key changed %s", key);
                                               return "NetworkChangeReceiver.KEY_IS_ONLINE".equals(key);
                                           })
                           )
                           .map(key -> {
                               Timber.d("map key %s", key);
                               return NetworkChangeReceiver.isOnline(this);
                           }))
                           .subscribe(isOnline -> {
                               Timber.d("isOnline = %b, class = %s", isOnline, getClass().getSimpleName());
                               view.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                           });
                           noInternetSubscription.set(subscription);
        }
    }

    @Override
    protected void onStop() {
        // Replacing with an empty subscription releases the banner listener; onStart sets a new one.
        noInternetSubscription.set(Subscriptions.empty());
        super.onStop();
    }

    public void inject(Object o) {
        mObjectGraph.inject(o);
    }

    public ObjectGraph getObjectGraph() {
        return mObjectGraph;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cancels any earlier config subscription before creating a new one, so two resumes never
        // stack handlers.
        if (mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
        }
        mPauseSubscription = new CompositeSubscription();

        final SharedPreferences mAppSharedPreferences = this.mAppSharedPreferences;

        // Applies the saved color at once, before the config request returns.
        setToolbarColor(mAppSharedPreferences.getInt(APP_COLOR, -14377763));

        // The result is observed on the main thread because the handler touches the toolbar and
        // the fragment manager.
        mPauseSubscription.add(mHoustonProvider.getApplicationConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .map((config) -> config.data)
                .subscribe((configDetails -> {
                    String appTitle;

                    // An application stage takes its title from the app metadata and may update
                    // the saved color. Any other type is cast to EventConfigDetails and titled by
                    // its card name.
                    if (configDetails.getType() == ConfigDetails$AppStageType.application) {
                        AppConfigDetails appConfigDetails = (AppConfigDetails) configDetails;
                        appTitle = mAppMetadataHelper.getApplicationName();

                        final Integer appColor = Utils.getColor(this, appConfigDetails.appearance.color);
                        // A null result is not stored, so the previously saved color stays.
                        if (appColor != null) {
                            mAppSharedPreferences.edit().putInt(APP_COLOR, appColor).apply();
                        }
                    } else {
                        EventConfigDetails eventConfigDetails = (EventConfigDetails) configDetails;
                        appTitle = eventConfigDetails.card.name;
                    }

                    // Re-reading the preference shows the new color, or the old one when none was
                    // stored.
                    setToolbarColor(mAppSharedPreferences.getInt(APP_COLOR, -14377763));

                    // Only the first config sets appTitle; later ones still recolor the toolbar.
                    if (this.appTitle == null) {
                        this.appTitle = appTitle;
                        BaseFragment currentFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
                        setupTitle(currentFragment);
                    }
                })));
    }

    protected void setToolbarColor(int color) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            // When getToolbar returns null, nothing is colored. For a ColorDrawable the alpha is
            // saved and restored, because setColor would take the alpha of the new color.
            final Drawable background = toolbar.getBackground();

            if (background instanceof ColorDrawable) {
                final ColorDrawable colorDrawable = (ColorDrawable) background;
                final int alpha = colorDrawable.getAlpha();
                colorDrawable.setColor(color);
                colorDrawable.setAlpha(alpha);
            } else {
                getToolbar().setBackgroundColor(color);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPauseSubscription != null) {
            mPauseSubscription.unsubscribe();
            mPauseSubscription = null;
        }
    }

    public void setupTitle(BaseFragment currentFragment) {
        String barTitle = null;
        // Title order is the fragment's own title first, then appTitle; if both are null the bar
        // title is set to null.
        if (currentFragment != null) {
            barTitle = currentFragment.getTitle(this);
        }

        if (barTitle == null) {
            barTitle = appTitle;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(barTitle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: data = %s", data);
        // A result can reach both the fragment tagged SN_MANAGER_TAG and an EventBadgeSettings in
        // content_frame before the superclass handles it.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("SN_MANAGER_TAG");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        final Fragment fr2 = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if ((fr2 instanceof EventBadgeSettings)) {
            fr2.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads only the saved preference, so before any config has loaded it returns the default.
     */
    public int getAppColor() {
        return mAppSharedPreferences.getInt(APP_COLOR, -14377763);
    }
}
