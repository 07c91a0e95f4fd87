package com.brivivel.android.app.adapters;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Sets the holder's views by id. The three indicator views are found with a single lookup call,
 * unlike the rest. reset nulls every field set here.
 */
public class EventCardAdapter$ViewHolder$$ViewInjector<T extends EventCardAdapter$ViewHolder> implements Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
        target.icon = finder.castView(finder.findRequiredView(source, R.id.icon_image_view, "field 'icon'"), R.id.icon_image_view, "field 'icon'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
        target.location = finder.castView(finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
        target.checkinedImageView = finder.findRequiredView(source, R.id.checkined_image_view, "field 'checkinedImageView'");
        target.unlockedImageView = finder.findRequiredView(source, R.id.unlocked_image_view, "field 'unlockedImageView'");
        target.eventbriteImageView = finder.findRequiredView(source, R.id.eventbrite_image_view, "field 'eventbriteImageView'");
    }

    @Override public void reset(T target) {
        target.icon = null;
        target.name = null;
        target.date = null;
        target.location = null;
        target.checkinedImageView = null;
        target.unlockedImageView = null;
        target.eventbriteImageView = null;
    }
}
