/*
 * Binds the logo, sponsor name, level and bookmark views of a sponsor row to a
 * SponsorsAdapter$SponsorsViewHolder. inject looks up each id with findRequiredView, which fails
 * with a message naming the field if the layout lacks it, and casts the logo view to
 * RoundedImageView. The name and level views come from the ids sponsor and level. reset nulls all
 * four fields.
 */
package com.brivivel.android.app.adapters.guide;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

public class SponsorsAdapter$SponsorsViewHolder$$ViewInjector<T extends SponsorsAdapter$SponsorsViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.photoImageView = (com.makeramen.roundedimageview.RoundedImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"), R.id.photo_image_view, "field 'photoImageView'");
        target.sponsorTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.sponsor, "field 'sponsorTextView'"), R.id.sponsor, "field 'sponsorTextView'");
        target.levelTextView = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.level, "field 'levelTextView'"), R.id.level, "field 'levelTextView'");
        target.bookmarksButton = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.bookmark_button, "field 'bookmarksButton'"), R.id.bookmark_button, "field 'bookmarksButton'");
    }

    @Override public void reset(T target) {
        target.photoImageView = null;
        target.sponsorTextView = null;
        target.levelTextView = null;
        target.bookmarksButton = null;
    }
}
