package com.brivivel.android.app.adapters;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Sets the holder's four views by id; reset clears the same four. Keep the two methods in step.
 */
public class BadgesAdapter$ViewHolder$$ViewInjector<T extends BadgesAdapter$ViewHolder> implements Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
        target.photo = finder.castView(finder.findRequiredView(source, R.id.photo_image_view, "field 'photo'"), R.id.photo_image_view, "field 'photo'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name_text_view, "field 'name'"), R.id.name_text_view, "field 'name'");
        target.position = finder.castView(finder.findRequiredView(source, R.id.position_text_view, "field 'position'"), R.id.position_text_view, "field 'position'");
        target.company = finder.castView(finder.findRequiredView(source, R.id.company_text_view, "field 'company'"), R.id.company_text_view, "field 'company'");
    }

    @Override public void reset(T target) {
        target.photo = null;
        target.name = null;
        target.position = null;
        target.company = null;
    }
}
