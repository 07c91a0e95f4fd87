/*
 * Carries out logout on creation: it clears the app-wide preferences and the per-event preference
 * files, resets the application's graphs, finishes itself and starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.brivivel.android.app.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.utils.Utils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Func0;

public class LogoutActivity extends BaseAppActivity {

    @Inject
    @ForApplication
    SharedPreferences mSharedPreferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the extras or the "eventsList" entry are absent, the empty-list fallback makes the
        // loop below run zero times.
        List<String> eventsList = Utils.nullSafe(new Func0<List<String>>() {
            @Override
            public List<String> call() {
                return getIntent().getExtras().getStringArrayList("eventsList");
            }
        }, Collections.<String>emptyList());


        mSharedPreferences.edit().clear().apply();

        for (String eventId : eventsList) {
            clearEventData(eventId);
        }
        // String.format renders a null argument as the text "null", so this also clears the file
        // named with "null" in place of an event id.
        clearEventData(null);

        BrivivelApplication.getApp(this).resetGraphs();

        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseAppActivity.putArgs(intent, appId, null);
        startActivity(intent);
    }

    private void clearEventData(String eventId) {
        // For example, appId "a1" and eventId "e7" give the file name "storate_a1_e7".
        String filename = String.format("storate_%s_%s", appId, eventId);
        getSharedPreferences(filename, MODE_PRIVATE).edit().clear().apply();
    }

    @Override
    public Toolbar getToolbar() {
        // Returns a new Toolbar on each call that is not attached to any layout.
        return new Toolbar(this);
    }
}
