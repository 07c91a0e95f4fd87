/*
 * Binds the six views of the nested SessionViewHolder from a source view and clears them again. It
 * implements the injector contract directly because that holder has no base injector.
 * AdsViewHolder injects it into its session container, so all of these ids must be found under
 * that container.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class AdsViewHolder$SessionViewHolder$$ViewInjector<T extends AdsViewHolder.SessionViewHolder>
    implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T t, Object obj)
    {
        // Every lookup is required, so a session layout lacking any one of these ids makes
        // injection fail instead of leaving a null field.
        t.titleTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.title_text_view, "field 'titleTextView'"), R.id.title_text_view, "field 'titleTextView'");
        t.timeTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.time_text_view, "field 'timeTextView'"), R.id.time_text_view, "field 'timeTextView'");
        t.locationTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.location_text_view, "field 'locationTextView'"), R.id.location_text_view, "field 'locationTextView'");
        t.trackView = (View)finder.findRequiredView(obj, R.id.track_view, "field 'trackView'");
        t.reminderButton = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.reminder_button, "field 'reminderButton'"), R.id.reminder_button, "field 'reminderButton'");
        t.reminderMinutesTextView = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.reminder_minutes_text_view, "field 'reminderMinutesTextView'"), R.id.reminder_minutes_text_view, "field 'reminderMinutesTextView'");
    }

    @Override
    public void reset(T t)
    {
        t.titleTextView = null;
        t.timeTextView = null;
        t.locationTextView = null;
        t.trackView = null;
        t.reminderButton = null;
        t.reminderMinutesTextView = null;
    }
}
