package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;

import com.brivivel.android.app.widget.controller.SessionReminderController;

/**
 * Sessions of a schedule, as one plain list unless day headers are switched on (for lists that
 * span several days).
 */
public class SessionsRecyclerAdapter extends BaseSessionsAdapter {

    public SessionsRecyclerAdapter(Context context, SessionReminderController sessionReminderController) {
        super(context, sessionReminderController, false);
    }

    public void setShowDayHeaders(boolean showDayHeaders) {
        setShowHeadersInternal(showDayHeaders);
    }
}
