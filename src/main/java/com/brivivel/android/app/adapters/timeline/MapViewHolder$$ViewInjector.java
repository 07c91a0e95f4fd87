package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the map card's title and image after the TimelineViewHolder views.
 */
public class MapViewHolder$$ViewInjector<T extends MapViewHolder> extends TimelineViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'");
        target.titleTextView = (TextView) finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.mapImageView, "field 'mapImageView'");
        target.mapImageView = (ImageView) finder.castView(view, R.id.mapImageView, "field 'mapImageView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.titleTextView = null;
        target.mapImageView = null;
    }
}
