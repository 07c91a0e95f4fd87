/*
 * Hosts the camera screen and, on first creation, shows either a view of a given image URI or the
 * photo-taking fragment, chosen by an intent flag. The default shared preferences are loaded in
 * onCreate and exposed through getSharedPreferences; the KEY_ constants name settings stored
 * there, and the front-camera one is read here to set up the taking fragment.
 */
package com.brivivel.android.app.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brivivel.android.app.fragments.camera.DisplayPhotoFragment;
import com.brivivel.android.app.fragments.camera.TakePhotoFragment;
import com.brivivel.pro_show.R;

public class PhotoActivity extends Activity {

    /**
     * Null until onCreate runs.
     */
    private SharedPreferences mSharedPreferences;

    public static final String PARAM_CROP = "PhotoActivity.PARAM_CROP";

    public static final String PARAM_CROP_URI = "PhotoActivity.PARAM_CROP_URI";

    public static final String KEY_SHOW_HIDE_GRID = "PhotoActivity.KEY_SHOW_HIDE_GRID";

    public static final String KEY_FLASH_MODE = "PhotoActivity.KEY_FLASH_MODE";

    public static final String KEY_USE_FRONT_FACING_CAMERA = "PhotoActivity.KEY_USE_FRONT_FACING_CAMERA";

    public static final String RESULT_IMAGE_PATH = "PhotoActivity.RESULT_IMAGE_PATH";

    public static final int IMAGE_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A restored state already holds the earlier fragment, so it is only placed on first
        // creation.
        if (savedInstanceState == null) {
            // With PARAM_CROP set, DisplayPhotoFragment gets the URI from PARAM_CROP_URI;
            // otherwise TakePhotoFragment gets the stored front-camera setting, false if never
            // saved.
            if (getIntent().getBooleanExtra(PARAM_CROP, false)) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame,
                                DisplayPhotoFragment.newInstance(
                                        (Uri) getIntent().getParcelableExtra(PARAM_CROP_URI),
                                        true)
                        ).commit();
            }
            else {
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, TakePhotoFragment.newInstance(
                                mSharedPreferences.getBoolean(KEY_USE_FRONT_FACING_CAMERA, false)
                        ))
                        .commit();
            }
        }
    }

    /**
     * A no-argument method, separate from Context.getSharedPreferences(String, int), which returns
     * the default preferences loaded in onCreate.
     */
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    /**
     * Flash setting of the camera screen. Its ordinal is what KEY_FLASH_MODE stores, so the order
     * must stay OFF, ON, AUTO.
     */
    public enum FlashMode {
        OFF,
        ON,
        AUTO
    }

}
