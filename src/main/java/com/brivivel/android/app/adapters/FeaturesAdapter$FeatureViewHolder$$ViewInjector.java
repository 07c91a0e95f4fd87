package com.brivivel.android.app.adapters;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Sets the icon, name and color-strip views by id; reset nulls the same three fields.
 */
public class FeaturesAdapter$FeatureViewHolder$$ViewInjector<T extends FeaturesAdapter$FeatureViewHolder> implements Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
        target.iconImageView = finder.castView(finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'"), R.id.icon_image_view, "field 'iconImageView'");
        target.nameTextView = finder.castView(finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'");
        target.colorView = finder.findRequiredView(source, R.id.color_view, "field 'colorView'");
    }

    @Override public void reset(T target) {
        target.iconImageView = null;
        target.nameTextView = null;
        target.colorView = null;
    }
}
