package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the title and the entries container of a recent card after the TimelineViewHolder views.
 * The card holders have no injector of their own, so ButterKnife falls back to this one.
 */
public class RecentViewHolder$$ViewInjector<T extends RecentViewHolder> extends TimelineViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'");
        target.titleTextView = (TextView) finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (LinearLayout) finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.titleTextView = null;
        target.container = null;
    }
}
