/*
 * Requires two back presses within 2000 ms to exit, unless mSkipExitConfirmation is set.
 */
package com.brivivel.android.app.activities;

import android.os.Handler;
import android.widget.Toast;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.pro_show.R;

public class MainActivity extends BaseNavigationDrawerActivity {

    private boolean mCanExit = false;

    private Toast mExitToast;

    @Override
    protected boolean canExit() {
        // The first press sets mCanExit and returns false. A Handler resets the flag after 2000
        // ms, so a second press inside that window cancels the toast and returns true. The toast
        // is built and shown only while mExitToast is null.
        if (!mCanExit && !mSkipExitConfirmation) {
            mCanExit = true;
            if (mExitToast == null) {
                mExitToast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_LONG);
                mExitToast.show();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCanExit = false;
                }
            }, 2000);
            return false;
        }

        if (mExitToast != null) {
            mExitToast.cancel();
        }
        return true;
    }
}
