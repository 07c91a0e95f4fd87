/*
 * Keeps an in-memory map of which sessions are on the user's schedule and drives the add and
 * remove flow with its dialogs. The map is filled from BriefcaseHelper at construction and by
 * updateSessions, keyed by item id, with hidden entries left out. bindBookmarkButton draws a
 * session's toggle icon and reminder badge from that map and wires clicks to onBookmarkClicked,
 * which asks before removing a scheduled session or opens the reminder dialog to add one. Every
 * change ends in setBookmark, which updates the map, saves the entry locally, reports additions to
 * KeenHelper and refreshes reminder notifications.
 */
package com.brivivel.android.app.widget.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectViews;

import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.pro_show.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.functions.Action0;

public class SessionReminderController {

    /**
     * The presence of a key is the only bookmark test used by the click, bind and isBookmared
     * methods.
     */
    private Map<String, ScheduleBriefcase> mScheduleBriefcases = new HashMap<>();
    private final BriefcaseHelper mBriefcaseHelper;
    private final String mBriefcaseEventId;
    private final KeenHelper mKeenHelper;
    private final ReminderHelper mReminderHelper;

    @Inject
    public SessionReminderController(BriefcaseHelper briefcaseHelper, @BriefcaseEventId String briefcaseEventId, KeenHelper keen, ReminderHelper reminderHelper) {
        mBriefcaseHelper = briefcaseHelper;
        mBriefcaseEventId = briefcaseEventId;
        mKeenHelper = keen;
        mReminderHelper = reminderHelper;

        // Loads the map at once so the first bind already sees stored entries.
        updateSessions();
    }

    public void updateSessions() {
        // Cleared first so entries deleted or hidden since the last load don't linger.
        mScheduleBriefcases.clear();
        List<ScheduleBriefcase> sessions = mBriefcaseHelper.getBriefcasesByType(ScheduleBriefcase.class);
        for (ScheduleBriefcase briefcase : sessions) {
            // Hidden entries are skipped, so their sessions show as not added and a click opens
            // the reminder dialog to add them again.
            if (!briefcase.isBriefcaseHidden()) {
                mScheduleBriefcases.put(briefcase.getItemId(), briefcase);
            }
        }
    }

    public void onBookmarkClicked(final Session session, final Context context, final Action0 callback) {
        onBookmarkClicked(session, context, callback, false);
    }

    public void onBookmarkClicked(final Session session, final Context context, final Action0 callback, boolean confirmed) {
        final boolean isBookmarked = mScheduleBriefcases.get(session.getId()) != null;
        if (isBookmarked) {
            // A true confirmed skips the removal dialog; the shorter overload always passes false.
            if (confirmed) {
                // Removal goes through setBookmark too, saving a disabled entry with reminder 0.
                setBookmark(session.id, 0, false);
                if (callback != null) callback.call();
            } else {
                // The callback runs only when Remove is chosen; Cancel has a null listener and
                // just closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.remove_from_my_schedule_dialog_title)
                        .setMessage(R.string.remove_from_my_schedule_dialog_message)
                        .setPositiveButton(R.string.remove, (dialog, which) -> {
                            setBookmark(session.id, 0, false);
                            if (callback != null) callback.call();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .create()
                        .show();
            }
        } else {
            // Adding always goes through the reminder choice, even when confirmed is true.
            showReminderDialog(session.id, context, callback);
        }
    }

    public boolean isBookmared(Session session) {
        return mScheduleBriefcases.get(session.getId()) != null;
    }

    public void bindBookmarkButton(Session session, ImageView toggle, TextView reminderView) {
        bindBookmarkButton(session, toggle, reminderView, null);
    }

    public void bindBookmarkButton(Session session, final ImageView toggle, TextView reminderView, Action0 callback) {
        ScheduleBriefcase briefcase = mScheduleBriefcases.get(session.id);
        if (briefcase != null) {
            // A reminder of 0 means the session was added without a reminder, so no badge is
            // shown.
            if (briefcase.attrs.reminder == 0) {
                reminderView.setVisibility(View.GONE);
            } else {
                reminderView.setVisibility(View.VISIBLE);
                // The badge shows the minutes as text, for example 30 shows "30".
                reminderView.setText(Integer.toString(briefcase.attrs.reminder));
                Drawable bg = reminderView.getBackground();
                // The color changes only for a GradientDrawable background, and any value other
                // than 10, 30 or 60 keeps the color the drawable already had.
                if (bg instanceof GradientDrawable) {
                    GradientDrawable gd = (GradientDrawable)bg;
                    switch (briefcase.attrs.reminder) {
                        case 10: gd.setColor(0xffe48235); break;
                        case 30: gd.setColor(0xff6fba45); break;
                        case 60: gd.setColor(0xff3498db); break;
                    }
                }
            }

            toggle.setImageResource(R.drawable.ic_session_added);
        } else {
            reminderView.setVisibility(View.GONE);

            toggle.setImageResource(R.drawable.ic_add);
        }

        // The listener is replaced on every bind, so a reused view acts on its current session. A
        // click doesn't redraw the toggle; any redraw has to come from the callback.
        toggle.setOnClickListener(v -> onBookmarkClicked(session, toggle.getContext(), callback));
    }

    private void showReminderDialog(String sessionId, Context context, Action0 callback) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_session_reminder, null);
        DialogViewHolder viewHolder = new DialogViewHolder(rootView);
        Dialog dialog = dialogBuilder.setView(rootView).create();

        // reminder minutes for each button, in the order of the injected views
        int[] buttonValues = new int[] { 10, 30, 60, 0 };

        // ButterKnife.apply hands over each view with its index, so button i saves
        // buttonValues[i]: the third button saves 60 minutes, and the fourth saves 0, adding the
        // session without a reminder.
        ButterKnife.apply(Arrays.asList(viewHolder.buttons), (v, i) -> v.setOnClickListener(vw -> {
            setBookmark(sessionId, buttonValues[i], true);
            if (callback != null) callback.call();
            dialog.dismiss();
        }));

        // The width is set after show(), keeping the window's current height; 300 dp is converted
        // to pixels for this context.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setLayout(Utils.dipToPixels(context, 300), layoutParams.height);
    }

    protected void setBookmark(String sessionId, int remindBefore, boolean enable) {
        // A fresh entry is built on each call, so an earlier reminder value is replaced, not
        // merged.
        ScheduleBriefcase item = new ScheduleBriefcase(mBriefcaseEventId, sessionId, remindBefore, enable);

        // The map is updated before saving, so the next bind already reflects the change.
        if (enable) mScheduleBriefcases.put(sessionId, item);
        else mScheduleBriefcases.remove(sessionId);

        mBriefcaseHelper.saveLocal(item);
        if (enable) {
            // Only additions are reported; removals are saved but not reported.
            mKeenHelper.reportFavorite(sessionId, remindBefore);
        }
        // Runs on both add and remove so reminder notifications follow the new schedule.
        mReminderHelper.updateReminderNotifications();
    }

    static class DialogViewHolder {
        /**
         * The order of these ids fixes the button index that showReminderDialog maps to minutes.
         */
        @InjectViews({R.id.reminder_10, R.id.reminder_30, R.id.reminder_60, R.id.reminder_no})
        View[] buttons;

        public DialogViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
