package com.brivivel.android.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTestBase {

    // The launcher opens the splash, which loads the config and opens the social shell.
    @Test
    public void launcherOpensSplashThenTheSocialHome() {
        final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);

        final MainActivity main = startNext(launchSplash(), MainActivity.class);
        idle(1000);
        assertNotNull(content(main));
    }
}
