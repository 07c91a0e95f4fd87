/*
 * Binds the five views of a news row to the fields of a NewsAdapter$ViewHolder, and can clear them
 * again. inject looks up each view by its id in the source through the ButterKnife finder.
 * findRequiredView fails with a message naming the field when the layout lacks that id, and
 * castView then casts the view to the field's widget type. reset sets every field back to null so
 * the holder no longer refers to the views.
 */
package com.brivivel.android.app.adapters.guide;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class NewsAdapter$ViewHolder$$ViewInjector<T extends NewsAdapter$ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.photoImageView = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"), R.id.photo_image_view, "field 'photoImageView'");
        target.placeholderImageView = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.placeholder_image_view, "field 'placeholderImageView'"), R.id.placeholder_image_view, "field 'placeholderImageView'");
        target.timeTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'"), R.id.time_text_view, "field 'timeTextView'");
        target.titleTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'"), R.id.title_text_view, "field 'titleTextView'");
        target.descriptionTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.description_text_view, "field 'descriptionTextView'"), R.id.description_text_view, "field 'descriptionTextView'");
    }

    /**
     * After reset the fields stay null until inject runs again with a new source.
     */
    @Override public void reset(T target) {
        target.photoImageView = null;
        target.placeholderImageView = null;
        target.timeTextView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
    }
}
