package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the line and type icon views of TimelineViewHolder. All three are optional, because the
 * holder is injected on the inner view alone when the left line is not shown. The subclass
 * injectors call this first.
 */
public class TimelineViewHolder$$ViewInjector<T extends TimelineViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.lineTop, null);
        target.topLine = view;
        view = finder.findOptionalView(source, R.id.lineBottom, null);
        target.bottomLine = view;
        view = finder.findOptionalView(source, R.id.item_type_icon, null);
        target.itemTypeIcon = (ImageView) finder.castView(view, R.id.item_type_icon, "field 'itemTypeIcon'");
    }

    @Override
    public void reset(T target) {
        target.topLine = null;
        target.bottomLine = null;
        target.itemTypeIcon = null;
    }
}
