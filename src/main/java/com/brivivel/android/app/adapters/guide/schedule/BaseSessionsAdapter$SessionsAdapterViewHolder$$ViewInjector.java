package com.brivivel.android.app.adapters.guide.schedule;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the views of a session list row. All are optional, because a header row holds only the
 * header title and a session row everything else.
 */
public class BaseSessionsAdapter$SessionsAdapterViewHolder$$ViewInjector<T extends BaseSessionsAdapter$SessionsAdapterViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.title, null);
        target.headerTextView = finder.castView(view, R.id.title, "field 'headerTextView'");
        view = finder.findOptionalView(source, R.id.title_text_view, null);
        target.titleTextView = finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
        view = finder.findOptionalView(source, R.id.time_text_view, null);
        target.timeTextView = finder.castView(view, R.id.time_text_view, "field 'timeTextView'");
        view = finder.findOptionalView(source, R.id.location_text_view, null);
        target.locationTextView = finder.castView(view, R.id.location_text_view, "field 'locationTextView'");
        view = finder.findOptionalView(source, R.id.track_view, null);
        target.tracksView = finder.castView(view, R.id.track_view, "field 'tracksView'");
        view = finder.findOptionalView(source, R.id.reminder_button, null);
        target.reminderButton = finder.castView(view, R.id.reminder_button, "field 'reminderButton'");
        view = finder.findOptionalView(source, R.id.reminder_minutes_text_view, null);
        target.reminderMinutesTextView = finder.castView(view, R.id.reminder_minutes_text_view, "field 'reminderMinutesTextView'");
    }

    @Override
    public void reset(T target) {
        target.headerTextView = null;
        target.titleTextView = null;
        target.timeTextView = null;
        target.locationTextView = null;
        target.tracksView = null;
        target.reminderButton = null;
        target.reminderMinutesTextView = null;
    }
}
