package com.brivivel.android.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.pro_show.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PeopleTest extends AppTestBase {

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
        }
    }

    @Test
    public void explore() {
        new SocialProvider(new com.squareup.okhttp.OkHttpClient(), com.brivivel.android.app.utils.JsonUtils.buildObjectMapper(),
                android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), "pro_show", null)
                .login("anna@example.org", "anna-secret").toBlocking().single();
        com.brivivel.android.app.activities.SplashActivity splash = Robolectric.buildActivity(com.brivivel.android.app.activities.SplashActivity.class).setup().get();
        skipPlayServicesDialog();
        idle(3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        BaseAppActivity.putArgs(intent, "pro_show", "ev-summit");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(4000);
        ListView menu = (ListView) main.findViewById(R.id.menu_list_view);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) System.out.println("menu " + i + " " + menu.getAdapter().getItem(i));
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idle(500);
        MainActivity people = startNext(main, MainActivity.class);
        idle(4000);
        dump(people.getWindow().getDecorView(), "");
    }
}
