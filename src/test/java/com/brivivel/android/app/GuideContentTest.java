package com.brivivel.android.app;

import android.view.View;

import com.brivivel.android.app.activities.GuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class GuideContentTest extends AppTestBase {

    // Job 36: the Speakers tile lists the speakers; a tap opens one with its sessions and documents.
    @Test
    public void speakersListOpensASpeaker() {
        final GuideActivity guide = startGuide();
        clickText(guide, "Speakers");
        dump(guide.getWindow().getDecorView(), "");
        System.out.println("FRAG " + guide.getSupportFragmentManager().findFragmentById(com.brivivel.pro_show.R.id.content_frame));
        clickText(guide, "Ada Lindqvist");

        final View screen = guide.getWindow().getDecorView();
        assertNotNull(findText(screen, "Chief Architect"));
        assertNotNull(findText(screen, "Ada builds systems that stay up."));
        assertNotNull(findText(screen, "Opening keynote"));
        assertNotNull(findText(screen, "ada-bio.txt"));
    }

    static void dump(View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }
}
