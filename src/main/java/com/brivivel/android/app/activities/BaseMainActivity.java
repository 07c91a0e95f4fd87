/*
 * Turns incoming intents into fragments on the main screen. onPostCreate and onNewIntent both hand
 * intents to handleIntent. An intent with no action gets a stage fragment built from the first
 * application config. "clear" finishes the activity, and the open-fragment action instantiates a
 * named fragment class with its stored arguments. Subclasses decide how fragments are built and
 * shown, and the static intent factories produce matching open-fragment intents.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.EventsListFragment;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.utils.AppMetadataHelper;

import javax.inject.Inject;

import rx.functions.Action1;
import timber.log.Timber;

public abstract class BaseMainActivity extends BaseMainWtfActivity {

    /**
     * These keys pair with intent(...) below, which writes the fragment class name and arguments
     * that handleIntent reads back.
     */
    private static final String FRAGMENT_NAME = "PARAM.FragmentName";
    private static final String FRAGMENT_ARGS = "PARAM.FragmentArgs";
    private static final String OPEN_FRAGMENT_ACTION = "openFragmentAction";

    @Inject public AppMetadataHelper mAppMetadataHelper;

    // bound by BaseMainActivity$$ViewInjector
    View mNoInternetConnectionView;

    protected boolean initialIntentHandled;

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            Timber.d("intent is null");
        } else if (savedInstanceState == null) { // don't handle intents on rotation changes etc
            handleIntent(intent);
        }
    }

    @Override protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(final Intent intent) {
        String action = intent.getAction();
        // A null or empty action falls back to the stage fragment; first() takes only the earliest
        // emitted config, so later config emissions don't replace the screen.
        if (TextUtils.isEmpty(action)) {
            getHoustonProvider().getApplicationConfig().first()
                    .subscribe(new Action1<AppStageConfig>() {
                        @Override public void call(final AppStageConfig stageConfig) {
                            openStageFragment(stageConfig);
                        }

                        public void openStageFragment(AppStageConfig appStageConfig) {
                            BaseFragment f = createStageFragment(appStageConfig);
                            showFragment(f);
                        }
                    });
        } else if ("clear".equals(action)) {
            finish();
        } else if (OPEN_FRAGMENT_ACTION.equals(action)) {
            // Both an extras bundle and the fragment name are required; otherwise the intent is
            // only logged and nothing is shown.
            if (!(intent.getExtras() != null &&
                    intent.hasExtra(FRAGMENT_NAME))) {
                Timber.d("handle intent with no suitable extras: %s", intent);
            } else {
                // Fragment.instantiate builds the fragment by class name and sets FRAGMENT_ARGS as
                // its arguments; the cast requires the named class to extend BaseFragment.
                showFragment((BaseFragment) Fragment.instantiate(this,
                        intent.getStringExtra(FRAGMENT_NAME),
                        intent.getBundleExtra(FRAGMENT_ARGS)));
            }
        }
    }

    protected abstract BaseFragment createStageFragment(final AppStageConfig appStageConfig);

    protected abstract void showFragment(final BaseFragment fragment);

    protected BaseFragment createDefaultFragment(final boolean hasLastEvent) {
        BaseFragment fragment;
        // Example: a single-mode app, or any case with a last event, opens the timeline; otherwise
        // the events list is shown.
        if (mAppMetadataHelper.isSingle() || hasLastEvent) {
            fragment = TimeLineFragment.newInstance();
        } else {
            fragment = new EventsListFragment();
        }
        return fragment;
    }

    public static Intent intent(final Class<? extends BaseMainActivity> clazz,
                                final BaseAppActivity activity,
                                final BaseFragment fragment) {
        // appId and eventId come from the calling activity, so the new screen keeps the same app
        // and event.
        return intent(activity, clazz, activity.appId, activity.eventId, fragment);
    }

    public static Intent intent(Context context, final Class<? extends BaseMainActivity> clazz, final String appId, final String eventId, final BaseFragment fragment) {
        // This action sends the intent down the Fragment.instantiate branch of handleIntent.
        Intent intent = new Intent(OPEN_FRAGMENT_ACTION);
        intent.setClass(context, clazz);
        BaseAppActivity.putArgs(intent, appId, eventId);
        // Only the class name and arguments travel, so the receiver builds a new instance and
        // state kept outside the arguments is lost.
        intent.putExtra(FRAGMENT_NAME, fragment.getClass().getName())
                .putExtra(FRAGMENT_ARGS, fragment.getArguments());
        return intent;
    }
}
