package com.brivivel.android.app.adapters.guide;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Looks up the four tweet-row views by id; reset clears the same four fields.
 */
public class TwitterAdapter$TweetViewHolder$$ViewInjector<T extends TwitterAdapter.TweetViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.icon = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.icon_image_view, "field 'icon'"), R.id.icon_image_view, "field 'icon'");
        target.name = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.name_text_view, "field 'name'"), R.id.name_text_view, "field 'name'");
        target.text = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
        target.time = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.time_text_view, "field 'time'"), R.id.time_text_view, "field 'time'");
    }
    @Override public void reset(T target) {
        target.icon = null;
        target.name = null;
        target.text = null;
        target.time = null;
    }
}
