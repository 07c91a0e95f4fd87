package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Func1;

class FlowUtils$10$1
    implements Func1
{

    final FlowUtils$10 bannedCheck;

    FlowUtils$10$1(FlowUtils$10 bannedCheck)
    {
        this.bannedCheck = bannedCheck;
    }

    public Boolean extractBanned(Attendee attendee)
    {
        // The attendee's own flag decides. This is reached only when the profile is not banned.
        return attendee.isBanned;
    }

    @Override
    public Object call(Object obj)
    {
        return extractBanned((Attendee) obj);
    }
}
