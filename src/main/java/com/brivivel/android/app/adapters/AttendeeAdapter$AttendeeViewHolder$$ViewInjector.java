package com.brivivel.android.app.adapters;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Sets each view field of the holder from its layout id. reset clears exactly the fields set here,
 * so a new field must be added to both methods.
 */
public class AttendeeAdapter$AttendeeViewHolder$$ViewInjector<T extends AttendeeAdapter$AttendeeViewHolder> implements Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
        target.photo = finder.castView(finder.findRequiredView(source, R.id.photo_image_view, "field 'photo'"), R.id.photo_image_view, "field 'photo'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name_text_view, "field 'name'"), R.id.name_text_view, "field 'name'");
        target.company = finder.castView(finder.findRequiredView(source, R.id.company_text_view, "field 'company'"), R.id.company_text_view, "field 'company'");
        target.position = finder.castView(finder.findRequiredView(source, R.id.position_text_view, "field 'position'"), R.id.position_text_view, "field 'position'");
        target.bookmarksButton = finder.castView(finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarksButton'"), R.id.bookmark_button, "field 'bookmarksButton'");
    }

    @Override public void reset(T target) {
        target.photo = null;
        target.name = null;
        target.company = null;
        target.position = null;
        target.bookmarksButton = null;
    }
}
