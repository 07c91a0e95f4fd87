package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the post text after the common content views of ContentViewHolder.
 */
public class PostViewHolder$$ViewInjector<T extends PostViewHolder> extends ContentViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.message_text_view, "field 'messageTextView'");
        target.messageTextView = (TextView) finder.castView(view, R.id.message_text_view, "field 'messageTextView'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.messageTextView = null;
    }
}
