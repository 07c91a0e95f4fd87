package com.brivivel.android.app.adapters;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brivivel.pro_show.R;

/**
 * Sets the icon, message and time views by id; reset nulls the same three. Both layouts must
 * contain all three ids.
 */
public class ChatAdapter$MessageViewHolder$$ViewInjector<T extends ChatAdapter$MessageViewHolder> implements Injector<T> {
    @Override public void inject(Finder finder, T target, Object source) {
        target.icon = finder.castView(finder.findRequiredView(source, R.id.icon_image_view, "field 'icon'"), R.id.icon_image_view, "field 'icon'");
        target.message = finder.castView(finder.findRequiredView(source, R.id.message, "field 'message'"), R.id.message, "field 'message'");
        target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    }

    @Override public void reset(T target) {
        target.icon = null;
        target.message = null;
        target.time = null;
    }
}
