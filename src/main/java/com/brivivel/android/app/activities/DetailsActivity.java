/*
 * Navigation-drawer activity adding nothing to its superclass.
 */
package com.brivivel.android.app.activities;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;

public class DetailsActivity extends BaseNavigationDrawerActivity {

}
