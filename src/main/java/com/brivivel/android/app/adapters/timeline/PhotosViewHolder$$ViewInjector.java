package com.brivivel.android.app.adapters.timeline;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the photos pager and caption after the common content views of ContentViewHolder.
 */
public class PhotosViewHolder$$ViewInjector<T extends PhotosViewHolder> extends ContentViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'photosPager'");
        target.photosPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'photosPager'");
        view = finder.findRequiredView(source, R.id.caption_text_view, "field 'captionTextView'");
        target.captionTextView = (TextView) finder.castView(view, R.id.caption_text_view, "field 'captionTextView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.photosPager = null;
        target.captionTextView = null;
    }
}
