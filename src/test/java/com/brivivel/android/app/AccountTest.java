package com.brivivel.android.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.pro_show.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    // Job 53: drawer "Sign up", e-mail and password twice, then the badge is to be completed.
    @Test
    public void signUpWithEmailLeadsToCompletingTheProfile() {
        final MainActivity main = launchMain();
        main.findViewById(R.id.create_account_layout).performClick();
        idle(500);
        final DetailsActivity signup = startNext(main, DetailsActivity.class);
        idle(500);
        assertTrue(content(signup) instanceof SignupFragment);
        type(signup, R.id.email_edit_text, "carla@example.org");
        type(signup, R.id.password_edit_text, "carla-secret");
        type(signup, R.id.password_repeat_edit_text, "carla-secret");
        signup.findViewById(R.id.sign_up_button).performClick();
        idle(2000);
        android.content.Intent dbg;
        while ((dbg = org.robolectric.Shadows.shadowOf(signup).getNextStartedActivity()) != null) System.out.println("DBG " + dbg + " " + dbg.getStringExtra("PARAM.FragmentName"));
        startNext(signup, MainActivity.class);
        final DetailsActivity complete = startNext(signup, DetailsActivity.class);
        idle(500);
        assertTrue(content(complete) instanceof EventBadgeSettings);
    }

    private MainActivity launchMain() {
        timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        skipPlayServicesDialog();
        idle(3000);
        final MainActivity main = startNext(splash, MainActivity.class);
        idle(1000);
        return main;
    }

    private static Fragment content(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
