package com.brivivel.android.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.pro_show.R;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestBase {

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
        logIn("anna@example.org", "anna-secret");
        MainActivity main = openEvent("ev-summit");
        idle(3000);
        System.out.println("MENU clicked: " + shadowOf(main).clickMenuItem(R.id.menu_notifications));
        com.brivivel.android.app.activities.DetailsActivity d = startNext(main, com.brivivel.android.app.activities.DetailsActivity.class);
        idle(3000);
        dump(d.getWindow().getDecorView(), "");
    }
}
