package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.brivivel.pro_show.R;

/**
 * Binds the login button after the TimelineViewHolder views.
 */
public class LoginViewHolder$$ViewInjector<T extends LoginViewHolder> extends TimelineViewHolder$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.button, "field 'loginButton'");
        target.loginButton = (Button) finder.castView(view, R.id.button, "field 'loginButton'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.loginButton = null;
    }
}
