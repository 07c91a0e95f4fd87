package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;

import com.brivivel.android.app.widget.controller.SessionReminderController;

/**
 * Sessions of the user's own schedule (or any chosen sessions), with a header above each day
 * unless switched off.
 */
public class PersonalScheduleAdapter extends BaseSessionsAdapter {

    public PersonalScheduleAdapter(Context context, SessionReminderController sessionReminderController) {
        super(context, sessionReminderController, true);
    }

    public void setShowHeaders(boolean showHeaders) {
        setShowHeadersInternal(showHeaders);
    }
}
