/*
 * Binds the name, address, map pin and bookmark button views of a place row to a
 * PlacesAdapter$PlacesViewHolder. Each lookup in inject goes through findRequiredView, so a layout
 * without one of these ids fails at bind time with a message naming the field. castView then casts
 * each view to its field type. reset nulls all four fields so the holder drops its view
 * references.
 */
package com.brivivel.android.app.adapters.guide;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class PlacesAdapter$PlacesViewHolder$$ViewInjector<T extends PlacesAdapter$PlacesViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.nameTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'");
        target.addressTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.address_text_view, "field 'addressTextView'"), R.id.address_text_view, "field 'addressTextView'");
        target.mapPin = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.map_pin, "field 'mapPin'"), R.id.map_pin, "field 'mapPin'");
        target.bookmarksButton = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarksButton'"), R.id.bookmark_button, "field 'bookmarksButton'");
    }

    @Override public void reset(T target) {
        target.nameTextView = null;
        target.addressTextView = null;
        target.mapPin = null;
        target.bookmarksButton = null;
    }
}
