/*
 * Keeps alarm reminders in step with the user's saved schedule entries in one pass. It takes the
 * first app config and the current briefcase snapshot, and keeps only schedule entries for the
 * configured event. Each entry is matched to a session in the config's schedule features; entries
 * with no matching session are dropped. Each match either cancels its alarm or sets one at the
 * session's start, read in the feature's time zone. The caller holds the returned Subscription.
 */
package com.brivivel.android.app.providers;

import android.content.Context;
import android.util.Pair;

import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.config.ConfigDetails;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.receivers.ReminderReceiver;
import com.brivivel.android.app.utils.Utils;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func2;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ReminderHelper {

    @Inject
    HoustonProvider mHoustonProvider;

    @AppId
    @Inject
    String mAppId;

    @BriefcaseEventId
    @Inject
    String mBriefcaseEventId;

    @Inject
    Context appContext;

    @Inject
    BriefcaseHelper mBriefcaseHelper;

    public Subscription updateReminderNotifications() {

        // finds the session with the given id in the config's schedule features, paired with the feature's time zone
        final Func2<ConfigDetails, String, Pair<Session, DateTimeZone>> findScheduleFeatureAndSession =
                (configDetails, sessionId) -> {
                    // The search stops at the first hit across all features and days, so a session
                    // id found in two features takes the earlier feature's time zone.
                    final List<ScheduleFeature> scheduleFeatures =
                            configDetails.getFeaturesByClass(ScheduleFeature.class);
                    for (final ScheduleFeature scheduleFeature : scheduleFeatures) {
                        if (scheduleFeature.days != null) {
                            for (Day day : scheduleFeature.days) {
                                for (Session session : day.sessions) {
                                    if (session.id.equals(sessionId)) {
                                        // UTC is passed to Utils.nullSafe as the fallback zone for
                                        // the feature's timeZone setting.
                                        return Pair.create(session, Utils.nullSafe(() -> DateTimeZone.forID(
                                                scheduleFeature.settings.timeZone), DateTimeZone.UTC));
                                    }
                                }
                            }
                        }
                    }
                    return null;
                };

        // first() reads only the current briefcase list, which is then flattened into single
        // items. The chain is built once here and subscribed inside the flatMap for each config.
        final Observable<ScheduleBriefcase> briefcaseObservable = mBriefcaseHelper
                .getBriefcaseObservable()
                .first()
                .flatMapIterable(UtilityFunctions.identity())
                .ofType(ScheduleBriefcase.class)
                .filter(briefcase -> briefcase.getEvent().equals(mBriefcaseEventId));


        // first() limits the work to one config value, and observeOn moves the matching and alarm
        // calls onto the io scheduler.
        return mHoustonProvider.getApplicationConfig()
                .first()
                .observeOn(Schedulers.io())
                .flatMap(config -> briefcaseObservable
                        .map(briefcase ->
                                Pair.create(findScheduleFeatureAndSession.call(config.data,
                                        briefcase.getItemId()), briefcase)))
                .filter(sessionSchedulePair -> sessionSchedulePair.first != null)
                .subscribe(sessionSchedulePair -> {
                    final Session session = sessionSchedulePair.first.first;
                    final DateTimeZone timeZone = sessionSchedulePair.first.second;
                    // The start time is turned into an absolute time using the feature's zone, so
                    // the alarm fires at the local session time for that schedule.
                    final DateTime time = session.startTime.toDateTime(timeZone);
                    final ScheduleBriefcase briefcase = sessionSchedulePair.second;

                    // A hidden entry or a reminder value of 0 cancels whatever alarm is keyed by
                    // the briefcase id. Any other value is passed to setAlarm as the reminder
                    // amount.
                    if (briefcase.isBriefcaseHidden() || briefcase.attrs.reminder == 0) {
                        ReminderReceiver.cancel(appContext, briefcase.id);
                        Timber.d("reminder canceled for session %s", briefcase.getItemId());
                    } else {
                        String title = session.title;
                        // The event id becomes null when the briefcase event equals the app id, so
                        // only entries for another event pass their event id along.
                        final String eventId = mAppId.equals(briefcase.attrs.event) ? null : briefcase.attrs.event;
                        ReminderReceiver.setAlarm(appContext, mAppId, eventId,
                                session.id, title,
                                time, briefcase.attrs.reminder);
                        Timber.d("reminder created for session %s", briefcase.getItemId());
                    }
                }, throwable -> {
                    // Errors are only logged; no reminders are changed after a failure.
                    Timber.e(throwable, "Error while updating reminders");
                });
    }
}
