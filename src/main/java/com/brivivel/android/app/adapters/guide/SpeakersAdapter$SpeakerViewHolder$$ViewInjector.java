/*
 * Binds the name, position, company, photo and bookmark views of a speaker row to a
 * SpeakersAdapter$SpeakerViewHolder. inject finds each view by id with findRequiredView, which
 * fails with a message naming the field if the layout lacks it, and castView then casts it to the
 * field's type. The photo must be a RoundedImageView, so a plain ImageView under that id fails the
 * cast. reset nulls all five fields so the holder drops the views.
 */
package com.brivivel.android.app.adapters.guide;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class SpeakersAdapter$SpeakerViewHolder$$ViewInjector<T extends SpeakersAdapter$SpeakerViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.nameTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"), R.id.name_text_view, "field 'nameTextView'");
        target.positionTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.position_text_view, "field 'positionTextView'"), R.id.position_text_view, "field 'positionTextView'");
        target.companyTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.company_text_view, "field 'companyTextView'"), R.id.company_text_view, "field 'companyTextView'");
        target.photoImageView = (com.makeramen.roundedimageview.RoundedImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"), R.id.photo_image_view, "field 'photoImageView'");
        target.bookmarksButton = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarksButton'"), R.id.bookmark_button, "field 'bookmarksButton'");
    }

    @Override public void reset(T target) {
        target.nameTextView = null;
        target.positionTextView = null;
        target.companyTextView = null;
        target.photoImageView = null;
        target.bookmarksButton = null;
    }
}
