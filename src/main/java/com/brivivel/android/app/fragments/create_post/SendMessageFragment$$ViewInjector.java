/*
 * Wires the three social-sharing checkboxes of SendMessageFragment to its socialButtonChanged
 * method, after the parent post fragment's bindings are injected. Each checkbox is looked up in
 * the source view and given its own change listener. That listener forwards the checkbox and its
 * new checked state, so a toggle of the Twitter, Facebook or LinkedIn box reaches the same
 * handler.
 */
package com.brivivel.android.app.fragments.create_post;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife.Finder;

import com.brivivel.pro_show.R;

public class SendMessageFragment$$ViewInjector<T extends SendMessageFragment>
        extends BasePostFragment$$ViewInjector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // Parent bindings are injected first, and the listeners below are attached only after
        // that.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails when this id is absent from the source, and the description
        // string names the bound method in that failure.
        view = finder.findRequiredView(source, R.id.twitter_checkbox, "method 'socialButtonChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // castParam turns the listener's CompoundButton argument into the CheckBox
                        // the handler takes, and names both methods if the cast does not fit.
                        target.socialButtonChanged((CheckBox)
                                finder.castParam(p0, "onCheckedChanged", 0, "socialButtonChanged", 0),
                                p1
                        );
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.facebook_checkbox, "method 'socialButtonChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.socialButtonChanged((CheckBox)
                                finder.castParam(p0, "onCheckedChanged", 0, "socialButtonChanged", 0),
                                p1
                        );
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.linked_in_checkbox, "method 'socialButtonChanged'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.socialButtonChanged((CheckBox)
                                finder.castParam(p0, "onCheckedChanged", 0, "socialButtonChanged", 0),
                                p1
                        );
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        // No views or listeners of its own are kept as fields, so reset only delegates to the
        // parent.
        super.reset(target);

    }
}
