/*
 * Guide activity whose finish passes zero for both animations, so no transition plays.
 */
package com.brivivel.android.app.activities;

public class DetailsGuideActivity extends GuideActivity {
    @Override public void finish() {
        super.finish();
        int enterAnim = 0, exitAnim = 0;
        overridePendingTransition(enterAnim, exitAnim);
    }
}
