package com.brivivel.android.app.utils;

import android.util.Pair;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Action1;

class FlowUtils$2
    implements Action1
{

    final FlowUtils flowUtils;
    final Action1 action;
    final BaseActivity activity;

    FlowUtils$2(FlowUtils flowUtils, Action1 action, BaseActivity activity)
    {
        this.flowUtils = flowUtils;
        this.action = action;
        this.activity = activity;
    }

    /** Runs the action for a logged-in attendee, otherwise shows the banned or create-profile dialog. */
    public void handleLoginResult(Pair<Attendee, BaseAppFragment> pair)
    {
        final Attendee attendee;
        final boolean isBanned;
        final BaseAppFragment fragment;

        attendee = pair.first;
        // A missing attendee counts as not banned, so it leads to the create-profile dialog.
        isBanned = attendee != null ? attendee.isBanned() : false;
        fragment = pair.second;
        // A ban takes priority over the profile prompt. The action runs only for a present,
        // unbanned attendee with no fragment to show.
        if(isBanned || fragment != null || attendee == null)
        {
            if(isBanned)
                FlowUtils.showBannedDialog(activity);
            else
                FlowUtils.showCreateProfileFragment(fragment, activity);
        } else
        {
            action.call(attendee);
        }
    }

    @Override
    public void call(Object obj)
    {
        handleLoginResult((Pair) obj);
    }
}
