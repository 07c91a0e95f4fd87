/*
 * Shows a splash image, loads the app configuration in the background, and then routes the user to
 * the next screen after a short delay. onCreate injects dependencies and starts the config load,
 * which may set eventbriteRequired. Each onResume checks Play Services, possibly showing a
 * recovery dialog, and then schedules a two-second timer. When the timer fires it either asks for
 * an access code or opens the next activity. Everything started in onResume is collected in
 * resumeSubscribtion, so onPause cancels the pending timer and dismisses the dialog, and the next
 * onResume starts the wait over.
 */
package com.brivivel.android.app.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.eventbrite.EventbriteLoginFragment;
import com.brivivel.android.app.gcm.GcmUtils;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.AppInfo.Settings;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.eventbrite.EventbriteAttendee;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class SplashActivity extends ActionBarActivity {
    /**
     * Delay in milliseconds before the timer in postSplashTimeout fires.
     */
    private static final int SPLASH_SCREEN_TIMEOUT = 2000;
    /**
     * Preference key holding the accepted value from Utils.hashPassword; when it equals
     * settings.password, the access dialog is skipped on later launches.
     */
    private static final String PREF_PASS = "password_for_app";
    /**
     * Format string for the help email; %s receives the application name.
     */
    private static final String MESSAGE_BODY = "I'm having trouble logging in, please help me get access to the %s app";

    ImageView splashImageView;
    TextView loadingTextView;

    @ForApplication
    @Inject
    SharedPreferences mPreferences;
    @Inject
    ObjectMapper mMapper;
    @Inject HoustonProvider mHoustonProvider;
    @Inject SocialProvider mSocialProvider;
    @Inject AppMetadataHelper mAppMetadataHelper;
    @Inject KeenHelper mKeenHelper;

    private String mAppId;
    /**
     * Set to true only by the config subscription and read in openNextActivity. If the config has
     * not arrived by the time the timer fires, the login step is not applied.
     */
    private boolean eventbriteRequired;

    /**
     * Holds the subscriptions of one resumed period: the splash timer and the dialog dismissal. It
     * is replaced in onResume and unsubscribed in onPause.
     */
    private CompositeSubscription resumeSubscribtion;
    /**
     * Config load subscription; it lives from onCreate until onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);

        mAppId = getString(R.string.builder_app_id);

        // Injection must come before loadSplash and the config load, because both use the injected
        // helpers and providers.
        BrivivelApplication.getApp(this).getOrCreateObjectGraph(mAppId, null).inject(this);

        loadSplash();
        // concat emits the saved config first and subscribes to pullAndCache only after that
        // completes, so the handler can run twice. The timeout applies to each wait for the next
        // item, and errors are only logged.
        subscription = Observable.concat(mHoustonProvider.getSavedConfigObservable(), mHoustonProvider.pullAndCache())
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(
                        appStageConfigLoadResult -> {
                            // Login is required only when the config is single, the app is social
                            // and its ticketing settings demand login. The flag is never reset to
                            // false.
                            if (appStageConfigLoadResult != null && appStageConfigLoadResult.data.isSingle() && mAppMetadataHelper.isSocial()
                                    && ((AppConfigDetails) appStageConfigLoadResult.data).ticketing != null
                                    && ((AppConfigDetails) appStageConfigLoadResult.data).ticketing.settingsRequireLogin) {
                                eventbriteRequired = true;
                            }
                            Timber.d("config loaded");
                        }, error -> {
                            Timber.e(error, "can not cache config on splash screen");
                        }
                );

        GcmUtils.attemptToRegisterGCM(this, mSocialProvider);

        attemptReportInstall();
    }

    private void loadSplash() {
        RequestCreator creator = null;
        String splashUrl = mAppMetadataHelper.getSplashUrl();
        // getIdentifier returns 0 when the package has no drawable named splash.
        int appIDInt = getResources().getIdentifier("splash", "drawable", getPackageName());
        // A remote splash URL takes precedence over the bundled drawable. If neither exists,
        // creator stays null and the layout's own image remains.
        if (!TextUtils.isEmpty(splashUrl)) {
            creator = Picasso.with(this).load(splashUrl);
        } else if(appIDInt != 0) {
            creator = Picasso.with(this).load(appIDInt);

        }
            try {
                if (creator != null) {
                    // fit scales the image to the view's laid-out size, and bg_splash shows both
                    // while loading and on failure.
                    creator.fit()
                            .centerInside()
                            .placeholder(R.drawable.bg_splash)
                            .error(R.drawable.bg_splash)
                            .into(splashImageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    Timber.d("picasso loaded splash image successfully");
                                }

                                @Override
                                public void onError() {
                                    Timber.d("picasso can't load counfig splash url:: " + splashUrl);
                                }
                            });
                }
            } catch (OutOfMemoryError oom) {
                Timber.e(oom, "OOM while showing splash screen");
            }
    }

    private void attemptReportInstall() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key defaults to true and is then stored as false, so reportInstall runs once
        // per preference store.
        if (sp.getBoolean("firstRun", true)) {
            mKeenHelper.reportInstall();
            sp.edit()
                    .putBoolean("firstRun", false)
                    .apply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any subscriptions still held from the previous resume before starting a fresh set.
        if (resumeSubscribtion != null) {
            resumeSubscribtion.unsubscribe();
        }
        resumeSubscribtion = new CompositeSubscription();

        final GcmUtils.GcmError error = GcmUtils.checkPlayServices(this);

        // The dialog appears only for an error that carries a recovery intent; every other result
        // goes straight to the timer.
        if (error != null && error.recoverPendingIntent != null) {
            if (error.recoverPendingIntent != null) {
                // Cancel and back both schedule the timer. The positive button only sends the
                // recovery intent and schedules nothing, so the timer starts at the next onResume,
                // which repeats the check.
                final Dialog errDialog = new AlertDialog.Builder(this)
                        .setTitle(error.errorMessage)
                        .setMessage(R.string.some_feature_may_not_work_message)
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> postSplashTimeout())
                        .setPositiveButton(error.recoverActionString, (dialog, which) -> {
                            try {
                                error.recoverPendingIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                Timber.e(e, "can not launch play services pending intent");
                            }
                        })
                        .setOnCancelListener(dialog -> postSplashTimeout())
                        .create();

                errDialog.show();

                // Unsubscribing this entry dismisses the dialog, so onPause closes it.
                resumeSubscribtion.add(Subscriptions.create(errDialog::dismiss));
            }
        } else {
            postSplashTimeout();
        }
    }

    private void postSplashTimeout() {
        // The timer fires once after SPLASH_SCREEN_TIMEOUT. Its result is observed on the main
        // thread because it shows a dialog or starts an activity.
        resumeSubscribtion.add(Observable.timer(SPLASH_SCREEN_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    Settings settings = mAppMetadataHelper.getAppSettings();

                    // The dialog appears only when protection is on and the stored value differs
                    // from settings.password; a missing preference reads as the default empty
                    // string.
                    if (settings != null && settings.passwordProtection
                            && !TextUtils.equals(settings.password, mPreferences.getString(PREF_PASS, ""))) {
                        showAccessCodeDialog(settings);
                    } else {
                        openNextActivity();
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels a pending timer and dismisses the Play Services dialog if one is showing.
        resumeSubscribtion.unsubscribe();
    }

    /**
     * Builds a login dialog with an optional username field above the password field. It checks
     * the input against settings and either stores the accepted value and moves on, or shows a
     * toast and keeps the dialog open.
     */
    private void showAccessCodeDialog(final Settings settings) {
        final EditText passEditText = new EditText(this);
        passEditText.setMaxLines(1);
        passEditText.setSingleLine(true);
        passEditText.setHint(R.string.password);
        passEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        EditText emailEditText = null;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // A username field is added only when settings.username is non-empty, and the username is
        // then checked as well.
        if (!TextUtils.isEmpty(settings.username)) {
            emailEditText = new EditText(this);
            emailEditText.setMaxLines(1);
            emailEditText.setSingleLine(true);
            emailEditText.setHint(getString(R.string.username));
            layout.addView(emailEditText);
        }
        layout.addView(passEditText);

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.login))
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, (dialog1, which) -> finish())
                .setNeutralButton(R.string.help, (dialog1, which) -> {
                    final String appName = mAppMetadataHelper.getApplicationName();

                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    // The help email goes to settings.email with a subject and body built from the
                    // application name.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {settings.email});
                    intent.putExtra(Intent.EXTRA_SUBJECT, appName + " app login");
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(String.format(MESSAGE_BODY, appName)));
                    startActivity(Intent.createChooser(intent, getString(R.string.send_email)));
                })
                .setOnCancelListener(dialog12 -> finish())
                .create();

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        final EditText finalEmailEditText = emailEditText;
        dialog.setOnShowListener(dialogInterface -> {
            // Focus goes to the username field when it exists, otherwise to the password field.
            final boolean emailProtection = finalEmailEditText != null;
            final EditText et = emailProtection ? finalEmailEditText : passEditText;
            et.requestFocus();
            final InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

            Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            okButton.setOnClickListener(view -> {
                // null when there is no username field
                final String email = Utils.nullSafe(() -> finalEmailEditText.getText().toString());
                final String psw = passEditText.getText().toString();
                // The comparison and the stored preference both use the value from
                // Utils.hashPassword, not the typed text.
                String encoded = Utils.hashPassword(psw);
                // Without a username field, only the password has to match.
                if ((!emailProtection || TextUtils.equals(settings.username, email))
                        && TextUtils.equals(settings.password, encoded)) {
                    mPreferences.edit().putString(PREF_PASS, encoded).apply();
                    dialog.dismiss();
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    dialog.dismiss();
                    openNextActivity();
                } else {
                    // The toast mentions the username only when that field was shown.
                    int toastText = emailProtection ? R.string.toast_login_failed_psw_usn : R.string.toast_login_failed_psw;
                    Toast.makeText(this, toastText, Toast.LENGTH_LONG)
                            .show();
                }
            });
        });

        try {
            // An exception from show is only printed, leaving the activity on the splash screen.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openNextActivity() {
        Intent intent;
        // If login is required and readFromPrefs returns null, the Eventbrite login modal opens
        // with the key "s_" plus the app id, and the normal destination is skipped.
        if(eventbriteRequired) {
            EventbriteAttendee attendee = EventbriteAttendee.readFromPrefs(mPreferences, mMapper);
            if (attendee == null) {
                intent = ModalEventActivity.intent(this, mAppId, null, EventbriteLoginFragment.newInstance("s_"+mAppId), false);
                startActivity(intent);
                finish();
                return;
            }
        }

        // Social apps open MainActivity and all others open GuideActivity. Both receive the app id
        // through putArgs, and finish removes the splash screen from the back stack.
        if (mAppMetadataHelper.isSocial()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, GuideActivity.class);
        }
        BaseAppActivity.putArgs(intent, mAppId, null);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is assigned in onCreate, so it is set by the time onDestroy runs.
        subscription.unsubscribe();
    }
}
