package com.brivivel.android.app.utils;

import android.content.DialogInterface;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;

final class FlowUtils$6
    implements DialogInterface.OnClickListener
{

    final BaseActivity activity;
    final BaseAppFragment fragment;

    FlowUtils$6(BaseActivity activity, BaseAppFragment fragment)
    {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Opens the screen chosen by the login flow, in the activity that showed the dialog.
        activity.switchContent(fragment);
    }
}
